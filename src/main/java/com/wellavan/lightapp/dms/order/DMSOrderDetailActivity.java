/*
 * The screen loads one dealer order by id and shows its head fields and product lines. It offers
 * confirm, send back and cancel buttons, each of which asks for a remark first, and a "more" menu
 * for copy, modify and deliver. Every server call goes through OrderTask to the shared
 * DetailHandler, which tells detail replies from status replies by msg.what. After a successful
 * status change it tells DMSOrderListActivity to reload and then fetches the detail again. order
 * stays null until the first successful detail reply, and copy and modify do nothing before that.
 */
package com.wellavan.lightapp.dms.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dms.order.config.PurchaseOrderConfig;
import com.wellavan.lightapp.dms.order.model.OrderInfo;
import com.wellavan.lightapp.dms.order.net.OrderTask;
import com.wellavan.lightapp.dms.order.net.response.OrderDetailRequest;
import com.wellavan.lightapp.dms.order.net.response.OrderDetailResponse;
import com.wellavan.lightapp.dms.order.net.response.OrderSubmitRequest;
import com.wellavan.lightapp.dms.order.net.response.OrderSubmitResponse;
import com.wellavan.lightapp.kehu.adapter.PopupItemAdapter;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.order.CancelOrderPopup;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情: one dealer order ("orderId"), its products and state; the order can be confirmed,
 * sent back or cancelled with a remark, its sign-offs listed, and copied or changed from "更多".
 */
public class DMSOrderDetailActivity extends WqBaseActivity {

	String orderId;
	OrderInfo order;
	PopupWindow morePopup;
	TextView noView;
	TextView customerView;
	TextView statusView;
	TextView amountView;
	TextView receiverView;
	TextView remarkView;
	ListView productList;
	final List<String> productLines = new ArrayList<String>();
	ArrayAdapter<String> productAdapter;
	/**
	 * Built with the activity, so the replies are handled on the thread that created it, where the
	 * TextViews may be changed.
	 */
	final Handler handler = new DetailHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_order_detail);
		orderId = getIntent().getStringExtra("orderId");
		noView = (TextView) findViewById(R.id.dod_tv_no);
		customerView = (TextView) findViewById(R.id.dod_tv_customer);
		statusView = (TextView) findViewById(R.id.dod_tv_status);
		amountView = (TextView) findViewById(R.id.dod_tv_amount);
		receiverView = (TextView) findViewById(R.id.dod_tv_receiver);
		remarkView = (TextView) findViewById(R.id.dod_tv_remark);
		productList = (ListView) findViewById(R.id.dod_lv_products);
		productAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, productLines);
		productList.setAdapter(productAdapter);
		findViewById(R.id.dod_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.dod_tv_qs).setOnClickListener(new DMSOrderDetailQsClickListener(this));
		// The "1", "2" and "3" strings only pick the confirm listener in RemarkClick.onClick; the
		// remark popup sits between the button and the request.
		findViewById(R.id.dod_btn_confirm).setOnClickListener(new RemarkClick(getString(R.string.dms_order_confirm), "1"));
		findViewById(R.id.dod_btn_back_order).setOnClickListener(new RemarkClick(getString(R.string.dms_order_back), "2"));
		findViewById(R.id.dod_btn_cancel).setOnClickListener(new RemarkClick(getString(R.string.dms_order_cancel), "3"));
		findViewById(R.id.dod_tv_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMore(v);
			}
		});
		// No detail request is sent directly from onCreate, and the order fields stay empty until
		// a detail reply reaches showOrder.
		DataLoader.load(mContext, false, false, new DMSOrderDetailProgressListener(this));
	}

	/** Loads the order again and redraws the screen. */
	void refreshDetail() {
		// DetailHandler dismisses this dialog on every reply, whatever its code.
		showProgressDialog("");
		new OrderTask(handler, new OrderDetailRequest(auth_code, orderId)).start();
	}

	void changeOrderStatus(String remark, String status) {
		showProgressDialog("");
		// The reply comes back as OrderSubmitRequest.CODE_STATUS. On success it triggers the list
		// refresh event and refreshDetail.
		new OrderTask(handler, OrderSubmitRequest.changeStatus(auth_code, orderId, status, remark)).start();
	}

	/** 复制: a new cart with this order's customer. */
	void copyOrder() {
		if (order == null) {
			return;
		}
		Intent intent = new Intent(mContext, DMSOrderCartActivity.class);
		// Unlike modifyOrder, no "orderId" is passed, so the cart gets only the customer and menu.
		intent.putExtra("cmId", order.cmId);
		intent.putExtra("cmName", order.cmName);
		intent.putExtra("menuId", getIntent().getStringExtra("menuId"));
		startActivity(intent);
	}

	/** 修改: the cart of this order. */
	void modifyOrder() {
		if (order == null) {
			return;
		}
		Intent intent = new Intent(mContext, DMSOrderCartActivity.class);
		intent.putExtra("cmId", order.cmId);
		intent.putExtra("cmName", order.cmName);
		intent.putExtra("orderId", orderId);
		intent.putExtra("menuId", getIntent().getStringExtra("menuId"));
		startActivity(intent);
	}

	/** 发货: only a sending menu may; the order then waits for sign-off. */
	void deliverOrder() {
		// The permission is read from the PurchaseOrderConfig singleton, which
		// DMSOrderListActivity fills with applyPermissions for its menu. Delivery is sent as
		// status "4" with an empty remark.
		if (!PurchaseOrderConfig.getInstance().isCanSendGoods()) {
			showToast(getString(R.string.dms_no_permission));
			return;
		}
		changeOrderStatus("", "4");
	}

	void showMore(View anchor) {
		// The entries shift with the order's state: "copy" is always first, "modify" appears only
		// when canBack is set, and "deliver" only in state "XS_DFH". Item positions are therefore
		// not fixed, and the click listener gets the adapter so it can tell which entry was
		// tapped.
		List<String> items = new ArrayList<String>();
		items.add(getString(R.string.copy));
		if (order != null && order.canBack) {
			items.add(getString(R.string.modify));
		}
		if (order != null && "XS_DFH".equals(order.orderStatus)) {
			items.add(getString(R.string.fahuo));
		}
		ListView list = new ListView(this);
		PopupItemAdapter adapter = new PopupItemAdapter(this, items, false, null);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new DMSOrderDetailItemClickListener(this, adapter, list));
		// A new focusable popup is built on every call and replaces the previous reference in
		// morePopup.
		morePopup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		morePopup.showAsDropDown(anchor);
	}

	void showOrder(OrderInfo o) {
		// Stored so that copy, modify and the "more" menu can read the latest reply.
		order = o;
		noView.setText(o.purchaseNo);
		customerView.setText(o.cmName);
		statusView.setText(o.orderStatus);
		// A null amount shows nothing; an amount of 12.5 shows "¥12.5".
		amountView.setText(o.orderAmount == null ? "" : "¥" + o.orderAmount);
		// The receiver line is hidden as a whole when receiveName is blank, even if a phone or
		// address is present.
		receiverView.setText(CommonUtils.isBlank(o.receiveName) ? "" : o.receiveName + " " + o.receivePhone + " " + o.receiveAddr);
		remarkView.setText(o.remark);
		// The rows are rebuilt from scratch on every reply, so a refresh after a status change
		// does not append duplicates.
		productLines.clear();
		for (ProductDetail p : o.products) {
			productLines.add(p.id + "  " + p.classId);
		}
		productAdapter.notifyDataSetChanged();
		// Each action button follows its flag from the latest reply, so a button vanishes once the
		// server stops allowing that action.
		findViewById(R.id.dod_btn_confirm).setVisibility(o.canApproval ? View.VISIBLE : View.GONE);
		findViewById(R.id.dod_btn_back_order).setVisibility(o.canBack ? View.VISIBLE : View.GONE);
		findViewById(R.id.dod_btn_cancel).setVisibility(o.canCancel ? View.VISIBLE : View.GONE);
	}

	/**
	 * One listener type serves the three remark buttons. title fills the popup, and status picks
	 * which confirm listener gets the remark.
	 */
	class RemarkClick implements View.OnClickListener {
		final String title;
		final String status;

		RemarkClick(String title, String status) {
			this.title = title;
			this.status = status;
		}

		@Override
		public void onClick(View v) {
			CancelOrderPopup popup = new CancelOrderPopup(DMSOrderDetailActivity.this);
			popup.setTitleAndHint(title, getString(R.string.dms_order_remark_hint));
			if ("1".equals(status)) {
				popup.setOnConfirmListener(new DMSOrderDetailStatusOneListener(DMSOrderDetailActivity.this));
			} else if ("2".equals(status)) {
				popup.setOnConfirmListener(new DMSOrderDetailStatusTwoListener(DMSOrderDetailActivity.this));
			} else {
				popup.setOnConfirmListener(new DMSOrderDetailStatusThreeListener(DMSOrderDetailActivity.this));
			}
			popup.show();
		}
	}

	class DetailHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Always done first, so a reply of any code closes the progress dialog.
			dismissProgressDialog();
			if (msg.what == OrderDetailRequest.CODE) {
				OrderDetailResponse response = (OrderDetailResponse) msg.obj;
				// A detail counts only with a successful transport, resultCode "1" and a non-null
				// orderDetail. Otherwise the server message is shown, or the timeout text when
				// that message is blank.
				if (response.isSuccessful() && "1".equals(response.resultCode) && response.orderDetail != null) {
					showOrder(response.orderDetail);
				} else {
					showToast(CommonUtils.isBlank(response.message) ? getString(R.string.connect_timeout) : response.message);
				}
			} else if (msg.what == OrderSubmitRequest.CODE_STATUS) {
				OrderSubmitResponse response = (OrderSubmitResponse) msg.obj;
				if (response.isSuccessful() && "1".equals(response.resultCode)) {
					showToast(getString(R.string.save_success));
					// DMSOrderListActivity.refreshActivity answers "reinit_activity" by reloading
					// from page 1.
					EventBus.getInstance().post("reinit_activity", null, DMSOrderListActivity.class);
					refreshDetail();
				} else {
					showToast(CommonUtils.isBlank(response.message) ? getString(R.string.connect_timeout) : response.message);
				}
			}
		}
	}
}
