/*
 * Shows one order fetched from the server and lets the user act on it. onCreate wires the views,
 * dialogs and popups, draws the empty state with refreshViews and updateMenu, and only then starts
 * DataLoader with OrderDetailRequestListener. Every server call goes through loadOrderDetail or
 * send, which start an OrderReportThread that reports to the one OrderDetailHandler, tagged with a
 * request code: 1022 for detail, address and remark, 1009 confirm, 1010 cancel, 1024 delete, 1026
 * reconfirm. orderDetail is the shared state that every button, dialog and menu checks. Copy and
 * modify hand the order to OrderCartActivity, through JxcCache records or through
 * ProductSelectManager's orderCache.
 */
package com.wellavan.lightapp.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.PopupItemAdapter;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.order.adapter.OrderDetailListAdapter;
import com.wellavan.lightapp.order.model.OrderBean;
import com.wellavan.lightapp.order.model.OrderInfo;
import com.wellavan.lightapp.order.net.OrderCommand;
import com.wellavan.lightapp.order.net.OrderReportThread;
import com.wellavan.lightapp.product.ProductSelectManager;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单详情：表头、商品、审批记录；按权限显示确认（审批）、作废，更多菜单里复制、修改、删除、重新确认。
 * 按 orderId（列表）或 orderNo（推送、提交后）从服务端取。
 */
public class OrderDetailActivity extends WqBaseActivity {

	/** 确认类对话框：button1 执行动作 */
	class ActionDialog extends ConfirmDialog {
		/**
		 * All action dialogs share the tip title and default type, so only the message and the
		 * button listener differ between them.
		 */
		ActionDialog(String message, ButtonClickListener listener) {
			super(OrderDetailActivity.this, getString(R.string.res_msg_tip), message, ConfirmDialog.TYPE_DEFAULT, listener);
		}

		void showConfirm() {
			show();
		}
	}

	/**
	 * Stays null until an order is set; every action, tap handler and menu builder in this class
	 * tests it before reading any field.
	 */
	OrderBean orderDetail;
	/**
	 * Starts as the intent extra, which may be absent; refreshViews overwrites it with the loaded
	 * order's id.
	 */
	String orderId;
	/**
	 * Sent with every detail request next to the id, so a screen opened with only an order number
	 * can still load.
	 */
	String orderNo;
	/**
	 * Confirming only leads on to auditPopup, while deleteDialog and reconfirmDialog send their
	 * request straight away.
	 */
	ActionDialog confirmDialog;
	ActionDialog deleteDialog;
	ActionDialog reconfirmDialog;
	ConfirmDialog errorDialog;
	PopupWindow morePopup;
	/**
	 * The same popup class serves three inputs: cancel reason, audit opinion and delivery address,
	 * each with its own title and confirm listener.
	 */
	CancelOrderPopup cancelPopup;
	CancelOrderPopup auditPopup;
	CancelOrderPopup addressPopup;
	RemarkDialog remarkDialog;
	/**
	 * The adapter holds this list by reference, so refreshViews clears and refills it in place and
	 * never replaces it.
	 */
	final List<ProductDetail> products = new ArrayList<ProductDetail>();
	OrderDetailListAdapter productAdapter;
	private OrderDetailHandler handler;
	private TextView codeView, customerView, statusView, amountView, dateView, remarkView, addressView,
			approverView;
	private View approveButton, cancelButton, moreButton, fahuoView, pingjiaView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_layout_detail);
		// Created before any request starts, because every OrderReportThread reports its result to
		// it.
		handler = new OrderDetailHandler(this);
		// Either extra may be missing; loadOrderDetail sends an empty string in its place.
		orderId = getIntent().getStringExtra("orderId");
		orderNo = getIntent().getStringExtra("orderNo");
		findViewById(R.id.order_topbar_img_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		codeView = (TextView) findViewById(R.id.order_detail_code);
		customerView = (TextView) findViewById(R.id.order_detail_customer);
		statusView = (TextView) findViewById(R.id.order_detail_status);
		amountView = (TextView) findViewById(R.id.order_detail_amount);
		dateView = (TextView) findViewById(R.id.order_detail_date);
		remarkView = (TextView) findViewById(R.id.order_detail_remark);
		addressView = (TextView) findViewById(R.id.order_detail_address);
		approverView = (TextView) findViewById(R.id.order_detail_approver);
		ListView productList = (ListView) findViewById(R.id.order_detail_products);
		productAdapter = new OrderDetailListAdapter(this, products);
		productList.setAdapter(productAdapter);
		approveButton = findViewById(R.id.order_detail_approve);
		cancelButton = findViewById(R.id.order_detail_cancel);
		moreButton = findViewById(R.id.order_topbar_more);
		fahuoView = findViewById(R.id.order_detail_fahuo);
		pingjiaView = findViewById(R.id.order_detail_pingjia);
		approveButton.setOnClickListener(new OrderDetailActionClickListener(this));
		moreButton.setOnClickListener(new OrderDetailClickListener(this));
		fahuoView.setOnClickListener(new OpenFaHuoListClickListener(this));
		pingjiaView.setOnClickListener(new OpenPingJiaClickListener(this));
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No null check here: updateMenu only makes this button visible once a loaded
				// order has canModify set.
				cancelPopup.show();
			}
		});
		addressView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Address and remark taps are ignored until an order is loaded, and for orders
				// that cannot be modified.
				if (orderDetail != null && orderDetail.canModify) {
					addressPopup.show();
				}
			}
		});
		remarkView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (orderDetail != null && orderDetail.canModify) {
					remarkDialog.show();
				}
			}
		});

		confirmDialog = new ActionDialog(getString(R.string.order_confirm_ask), new ConfirmDialog.ButtonClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes on either button; only button1 goes on with the action.
				confirmDialog.dismiss();
				if (v.getId() == R.id.button1) {
					// Nothing is sent yet: auditPopup collects the audit opinion and
					// OrderDetailAuditListener continues from there.
					auditPopup.show();
				}
			}
		});
		deleteDialog = new ActionDialog(getString(R.string.order_delete_ask), new ConfirmDialog.ButtonClickListener() {
			@Override
			public void onClick(View v) {
				deleteDialog.dismiss();
				if (v.getId() == R.id.button1) {
					// Delete and reconfirm add no parameters of their own; send adds the orderId.
					send(1024, "deleteOrder", null);
				}
			}
		});
		reconfirmDialog = new ActionDialog(getString(R.string.order_reconfirm_ask), new ConfirmDialog.ButtonClickListener() {
			@Override
			public void onClick(View v) {
				reconfirmDialog.dismiss();
				if (v.getId() == R.id.button1) {
					send(1026, "reconfirmOrder", null);
				}
			}
		});
		// Starts with an empty message, which is filled in before the dialog is shown.
		errorDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), "", ConfirmDialog.TYPE_DEFAULT,
				new ConfirmDialog.ButtonClickListener() {
					@Override
					public void onClick(View v) {
						errorDialog.dismiss();
						// Closing the error dialog also closes this screen.
						back();
					}
				});
		cancelPopup = new CancelOrderPopup(this);
		cancelPopup.setTitleAndHint(getString(R.string.order_cancel_title), getString(R.string.order_cancel_hint));
		cancelPopup.setOnConfirmListener(new OrderDetailCancelListener(this));
		auditPopup = new CancelOrderPopup(this);
		auditPopup.setTitleAndHint(getString(R.string.order_audit_title), getString(R.string.order_audit_hint));
		auditPopup.setOnConfirmListener(new OrderDetailAuditListener(this));
		addressPopup = new CancelOrderPopup(this);
		addressPopup.setTitleAndHint(getString(R.string.order_address_title), getString(R.string.order_address_title));
		addressPopup.setOnConfirmListener(new OrderDetailAddressListener(this));
		remarkDialog = new RemarkDialog(this);
		remarkDialog.setTitleAndHint(getString(R.string.order_remark_title), getString(R.string.order_remark_title));
		// Confirming the remark dialog is handled by OrderDetailStatusListener.
		remarkDialog.setOnConfirmListener(new OrderDetailStatusListener(this));
		// Runs with orderDetail still null, so the list is empty and the approve, cancel, more and
		// fahuoView controls are hidden until data arrives.
		refreshViews();
		updateMenu();
		// Runs last, after every dialog and popup exists, so a quick reply never finds them unset.
		DataLoader.load(this, false, false, new OrderDetailRequestListener(this));
	}

	/**
	 * Sends the given id and the orderNo field together, with empty strings in place of null,
	 * under request code 1022.
	 */
	void loadOrderDetail(String id) {
		showProgressDialog(getString(R.string.compons_loading));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderId", id == null ? "" : id);
		params.put("orderNo", orderNo == null ? "" : orderNo);
		new OrderReportThread(handler, new OrderCommand(1022, "/app/order/client/v1/getOrderDetail.action", auth_code,
				params)).start();
	}

	/** 对当前订单执行一个动作；请求码决定结果交给 OrderDetailHandler 的哪一支 */
	void send(int code, String action, HashMap<String, String> extra) {
		// Does nothing before an order is loaded, and shows no progress dialog in that case.
		if (orderDetail == null) {
			return;
		}
		showProgressDialog(getString(R.string.compons_loading));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderDetail.id);
		// The extras are merged after orderId, so a caller's own orderId key would replace it; for
		// example send(1009, "confirmOrder", {remark}) posts orderId and remark to
		// /app/order/client/v1/confirmOrder.action.
		if (extra != null) {
			params.putAll(extra);
		}
		new OrderReportThread(handler, new OrderCommand(code, "/app/order/client/v1/" + action + ".action", auth_code,
				params)).start();
	}

	/** 审批通过（确认订单），附审批意见 */
	void auditOrder(OrderBean order) {
		HashMap<String, String> params = new HashMap<String, String>();
		// auditRemark is read from the bean the audit listener passes in, which may differ from
		// orderDetail.
		params.put("remark", order.auditRemark);
		send(1009, "confirmOrder", params);
	}

	/** 作废订单，附作废原因 */
	void cancelOrder(OrderBean order) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("reason", order.cancelRemark);
		send(1010, "cancelOrder", params);
	}

	/** 改收货地址；服务端回新的详情 */
	void saveAddress(OrderBean order) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The server parameter is receiveAddr, but the value comes from the bean's address field.
		params.put("receiveAddr", order.address);
		// Uses the detail code 1022, not a code of its own, because the reply is a full order
		// detail.
		send(1022, "saveAddress", params);
	}

	/** 改订单备注；服务端回新的详情 */
	void updateOrder(OrderBean order) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("remarks", order.remark);
		// Sent as remarks, the same name the detail view reads back into remarkView.
		send(1022, "saveRemark", params);
	}

	/** 复制：按本单商品开新购物车 */
	void copyOrder() {
		if (orderDetail == null) {
			return;
		}
		// Removes the customer's existing cached product records first, so copying replaces a cart
		// in progress instead of adding to it.
		JxcCache.getInstance(mContext).deletePdCachesByU(orderDetail.cmId);
		// Copies orderDetail.products, while the list on this screen shows allProducts.
		for (ProductDetail p : orderDetail.products) {
			JxcCacheRecord record = new JxcCacheRecord();
			record.setCode(p.getProductId());
			record.setName(p.id);
			record.setUnit(p.getInputUnit());
			// Price comes from orderPrice and quantity from confirmCount.
			record.setPrice(p.orderPrice);
			record.setQuantity(p.confirmCount);
			record.setOrderNo(orderDetail.cmId);
			// Each record is stamped with the current time, so records written in the same
			// millisecond share a parentId.
			record.setParentId(Long.valueOf(System.currentTimeMillis()));
			JxcCache.getInstance(mContext).savePdCache(record);
		}
		Intent intent = new Intent(mContext, OrderCartActivity.class);
		// No orderId is passed, so the cart starts a new order for the same customer.
		intent.putExtra("cmId", orderDetail.cmId);
		intent.putExtra("cmName", orderDetail.cmName);
		startActivity(intent);
	}

	/** 修改：本单作为该客户的草稿带回购物车 */
	void modifyOrder() {
		if (orderDetail == null) {
			return;
		}
		// orderCache is keyed by customer id, so this replaces any draft already held for that
		// customer; OrderInfoActivity reads it back by the same key.
		ProductSelectManager.getInstance().orderCache.put(orderDetail.cmId, orderDetail);
		Intent intent = new Intent(mContext, OrderCartActivity.class);
		intent.putExtra("cmId", orderDetail.cmId);
		intent.putExtra("cmName", orderDetail.cmName);
		// Passing orderId makes OrderInfoActivity treat the cached order as the one being edited.
		intent.putExtra("orderId", orderDetail.id);
		startActivity(intent);
	}

	void refreshViews() {
		// Cleared first, so a null order leaves an empty list on screen.
		products.clear();
		if (orderDetail == null) {
			productAdapter.notifyDataSetChanged();
			return;
		}
		// Follows the loaded order, which matters when the screen was opened with only an order
		// number.
		orderId = orderDetail.id;
		orderDetail.orderId = orderDetail.id;
		if (orderDetail.appraise != null) {
			// The review fields of appraise are copied into the generic title, date, type, code
			// and remark fields, changing that object in place; it then becomes qianShouPingJia,
			// which also decides whether pingjiaView is shown.
			OrderInfo pingJia = orderDetail.appraise;
			pingJia.title = pingJia.reviewerName;
			pingJia.date = pingJia.reviewTime;
			pingJia.type = pingJia.reviewScore;
			pingJia.code = pingJia.reviewContent;
			pingJia.remark = pingJia.reviewImage;
			orderDetail.qianShouPingJia = pingJia;
		}
		codeView.setText(orderDetail.orderNo);
		customerView.setText(orderDetail.cmName);
		// 状态码显示为订单列表（OrderSearchAdapter）同样的文字
		int[] statusLabels = {R.string.un_approve, R.string.has_approve, R.string.label_kaoqin_8_1, R.string.has_send, R.string.part_send};
		// A one-character status "0" to "4" picks a label by position: "3" gives index 3,
		// has_send. Anything else, such as "5", "12" or an empty string, gives -1 and the raw text
		// is shown. The length check matters because "01234".indexOf("") is 0.
		int status = orderDetail.orderStatus.length() == 1 ? "01234".indexOf(orderDetail.orderStatus) : -1;
		statusView.setText(status < 0 ? orderDetail.orderStatus : getString(statusLabels[status]));
		// The amount is grouped and rounded to the configured decimal count, then prefixed with ¥.
		amountView.setText("¥" + PriceUtils.formatScaleGrouped("" + orderDetail.orderAmount,
				PriceUtils.getAmountDecimalMaxLength(), true));
		dateView.setText(orderDetail.orderDate);
		remarkView.setText(orderDetail.remarks);
		addressView.setText(orderDetail.receiveAddr);
		StringBuilder approvers = new StringBuilder();
		// Each approval log becomes one line, "approver comment"; trim drops the last newline, and
		// no logs give an empty text.
		for (int i = 0; i < orderDetail.approveLogs.size(); i++) {
			approvers.append(orderDetail.approveLogs.get(i).approver).append(' ')
					.append(orderDetail.approveLogs.get(i).comment).append('\n');
		}
		approverView.setText(approvers.toString().trim());
		// The list shows allProducts, not the products list that copyOrder uses.
		products.addAll(orderDetail.allProducts);
		productAdapter.notifyDataSetChanged();
		pingjiaView.setVisibility(orderDetail.qianShouPingJia == null ? View.GONE : View.VISIBLE);
	}

	/** 按权限显示按钮：能审批才有确认，能修改才可作废 */
	void updateMenu() {
		boolean loaded = orderDetail != null;
		// loaded is tested first, so the flags are never read from a null order.
		approveButton.setVisibility(loaded && orderDetail.canApproval ? View.VISIBLE : View.GONE);
		cancelButton.setVisibility(loaded && orderDetail.canModify ? View.VISIBLE : View.GONE);
		// Once an order is loaded, menuItems always holds copy, so the more button shows for every
		// loaded order.
		moreButton.setVisibility(loaded && menuItems().size() > 0 ? View.VISIBLE : View.GONE);
		// fahuoView follows showButtons, not any permission flag.
		fahuoView.setVisibility(loaded && orderDetail.showButtons ? View.VISIBLE : View.GONE);
	}

	/**
	 * Built fresh on each call from the current flags, in a fixed order: copy, modify, delete,
	 * reconfirm; an empty list comes back before load.
	 */
	List<String> menuItems() {
		List<String> items = new ArrayList<String>();
		if (orderDetail == null) {
			return items;
		}
		items.add(getString(R.string.copy));
		if (orderDetail.canModify) {
			items.add(getString(R.string.modify));
		}
		if (orderDetail.canDelete) {
			items.add(getString(R.string.deletes));
		}
		if (orderDetail.canApproval) {
			// Reconfirm needs canApproval, the same flag as the approve button.
			items.add(getString(R.string.reconfirm_order));
		}
		return items;
	}

	void showMoreMenu() {
		// A new list and popup are built on each tap; morePopup keeps only the latest one.
		ListView listView = new ListView(this);
		PopupItemAdapter adapter = new PopupItemAdapter(this, menuItems(), false, "");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OrderDetailMenuItemListener(this, adapter, listView));
		listView.setBackgroundColor(0xffffffff);
		// The popup is half the screen width and as tall as its items.
		morePopup = new PopupWindow(listView, getResources().getDisplayMetrics().widthPixels / 2,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		morePopup.showAsDropDown(moreButton);
	}
}
