/*
 * Shows one sales order as a header block plus one row per product. For a pending order it also
 * shows confirm and reject buttons when the user may operate orders. The order either arrives in
 * the "order" extra or is fetched by id and number through a ReportThread that reports back to the
 * shared handler. Confirm, delete and reject requests also show a progress dialog and report to
 * that handler. showOrder is the single place that stores the order and renders it, or shows an
 * error dialog that leaves the screen when the order is null. The more menu offers copy, modify
 * and delete based on permission and status; copy and modify refill the shared SyOrderCart and
 * open the cart screen.
 */
package com.wellavan.lightapp.syorder;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.adapter.PopupItemAdapter;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.syorder.model.OrderProduct;
import com.wellavan.lightapp.syorder.model.OrderQuery;
import com.wellavan.lightapp.syorder.model.SalesOrder;
import com.wellavan.lightapp.syorder.request.ReportThread;
import com.wellavan.lightapp.syorder.request.command.CancelOrderRequest;
import com.wellavan.lightapp.syorder.request.command.ConfirmOrderRequest;
import com.wellavan.lightapp.syorder.request.command.DeleteOrderRequest;
import com.wellavan.lightapp.syorder.request.command.GetOneOrderRequest;
import com.wellavan.lightapp.view.GuideTip;

import java.util.ArrayList;
import java.util.List;

/**
 * 速颜订单详情：表头、商品行；待确认的订单可确认或打回（有操作权限时），更多菜单里复制、修改、删除。
 */
public class SyOrderDetailActivity extends WqBaseActivity implements View.OnClickListener {

	/**
	 * Read by handleOperate; only MODIFY changes what it passes on, adding the original order to
	 * the cart intent.
	 */
	public enum OperateType {
		COPY, MODIFY
	}

	/**
	 * Stays null until showOrder runs; showMenu returns early while it is null.
	 */
	SalesOrder order;
	ConfirmDialog errorDialog;
	ConfirmDialog confirmDialog;
	OperateType operateType;
	final OrderActions orderActions = new OrderActions();
	PopupWindow popupMenu;
	/**
	 * Combined with the stored "showSyOrderTips1" preference to decide whether the guide tip may
	 * appear.
	 */
	boolean canShowTips = true;
	/**
	 * The more button; both the popup menu and the guide tip are anchored to it.
	 */
	View anchorView;
	SyOrderDialog cancelDialog;
	private DetailHandler handler;
	private ViewGroup productsLayout;
	private View confirmButton;
	private View cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sy_order_layout_detail);
		handler = new DetailHandler(this);
		findViewById(R.id.sy_detail_back).setOnClickListener(this);
		anchorView = findViewById(R.id.sy_detail_more);
		anchorView.setOnClickListener(this);
		productsLayout = (ViewGroup) findViewById(R.id.sy_detail_products);
		confirmButton = findViewById(R.id.sy_detail_confirm);
		cancelButton = findViewById(R.id.sy_detail_cancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// One-button error dialog; its button dismisses the dialog and leaves the screen, because
		// there is no order to show.
		errorDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.sy_order_load_failed),
				ConfirmDialog.STYLE_ONE_BUTTON, new ConfirmDialog.ButtonClickListener() {
					@Override
					public void onClick(View v) {
						errorDialog.dismiss();
						back();
					}
				});
		// The anonymous subclass dismisses the dialog first and then hands the click to
		// DetailButtonListener.
		confirmDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.sy_order_confirm_ask),
				ConfirmDialog.DEFAULT_STYLE, new DetailButtonListener(this) {
					@Override
					public void onClick(View v) {
						confirmDialog.dismiss();
						super.onClick(v);
					}
				});
		// true makes the dialog show an input field, used here for the reject reason.
		cancelDialog = new SyOrderDialog(this, getString(R.string.sy_order_cancel_reason), true);
		// The OK button is routed to this activity's onClick, which checks the reason before
		// sending the reject request.
		cancelDialog.contentView.findViewById(R.id.sy_order_dialog_ok).setOnClickListener(this);

		// An order passed in directly is shown without any network call; otherwise the order is
		// fetched.
		if (getIntent().hasExtra("order")) {
			showOrder((SalesOrder) getIntent().getSerializableExtra("order"));
		} else {
			loadOrder();
		}
	}

	private void loadOrder() {
		showProgressDialog(getString(R.string.sy_order_loading));
		OrderQuery query = new OrderQuery();
		// Both keys are read from the intent; the list screen sends both orderId and orderNo.
		query.id = getIntent().getStringExtra("orderId");
		query.orderNo = getIntent().getStringExtra("orderNo");
		new ReportThread(handler, new GetOneOrderRequest(LoginSettings.getInstance().getToken(this), query)).start();
	}

	void showOrder(SalesOrder salesOrder) {
		order = salesOrder;
		// A null order opens errorDialog, whose button calls back().
		if (order == null) {
			errorDialog.show();
		} else {
			renderOrder();
			renderProducts();
		}
	}

	void renderOrder() {
		((TextView) findViewById(R.id.sy_detail_no)).setText(order.orderNo);
		((TextView) findViewById(R.id.sy_detail_customer)).setText(order.cmName);
		((TextView) findViewById(R.id.sy_detail_amount)).setText("¥" + PriceUtils.formatScaleGrouped(order.actualAmount + "", 2, true));
		((TextView) findViewById(R.id.sy_detail_status)).setText(SyOrderListActivity.statusName(order.orderStatus));
		((TextView) findViewById(R.id.sy_detail_date)).setText(order.orderDate);
		((TextView) findViewById(R.id.sy_detail_submitter)).setText(order.submitEmpName);
		((TextView) findViewById(R.id.sy_detail_remark)).setText(order.remark);
		// Only status "0" counts as pending. Both buttons are visible only when the order is
		// pending and the user may operate orders; otherwise they are GONE.
		boolean pending = "0".equals(order.orderStatus);
		boolean canOperate = SyOrderPermission.getInstance(mContext).isCanOperateOrder();
		confirmButton.setVisibility(pending && canOperate ? View.VISIBLE : View.GONE);
		cancelButton.setVisibility(pending && canOperate ? View.VISIBLE : View.GONE);
		// The tip needs an attached window, so it is skipped while the anchor has no window token,
		// which can happen when rendering straight from onCreate.
		if (pending && canOperate && canShowTips && AppHelper.getBoolean2(mContext, "showSyOrderTips1", true)
				&& anchorView.getWindowToken() != null) {
			GuideTip guideTip = new GuideTip(mContext, anchorView);
			guideTip.setTip("点击这里可复制、修改或删除订单。");
			guideTip.setOnDismissListener(new DetailTipsDismissListener(this));
			guideTip.show(GuideTip.HorizontalAlign.RIGHT, GuideTip.VerticalAlign.BOTTOM, 136, 0, -10);
		}
	}

	void renderProducts() {
		// Clears old rows first so that rendering again does not duplicate them; a null product
		// list leaves the area empty.
		productsLayout.removeAllViews();
		if (order.products == null) {
			return;
		}
		for (OrderProduct product : order.products) {
			View row = View.inflate(mContext, R.layout.sy_order_detail_product_item, null);
			((TextView) row.findViewById(R.id.sy_detail_item_name)).setText(product.name);
			((TextView) row.findViewById(R.id.sy_detail_item_count)).setText(
					PriceUtils.formatNumber(product.orderCount + "", PriceUtils.getDecimalDigits(), true) + product.unit);
			((TextView) row.findViewById(R.id.sy_detail_item_price)).setText("¥" + PriceUtils.formatScaleGrouped(product.orderPrice + "", 2, true));
			((TextView) row.findViewById(R.id.sy_detail_item_amount)).setText("¥" + PriceUtils.formatScaleGrouped(product.actualAmount + "", 2, true));
			productsLayout.addView(row);
		}
	}

	void confirmOrder(SalesOrder salesOrder) {
		showProgressDialog(getString(R.string.sy_order_submitting));
		// Sends only the order id with the token; the result goes to the shared handler.
		new ReportThread(handler, new ConfirmOrderRequest(LoginSettings.getInstance().getToken(this), salesOrder.id,
				LoginSettings.getInstance().getToken(this))).start();
	}

	/**
	 * 复制：以订单的商品和客户新建购物车；修改：同样装入购物车，带上原订单，客户不可改。
	 */
	void handleOperate(List<OrderProduct> products) {
		// The cart is emptied first so items and the customer from an earlier order do not mix
		// with this one.
		SyOrderCart.getInstance().clearCustomerAndItems();
		CustomerInfo customer = new CustomerInfo();
		customer.id = order.cmId;
		customer.name = order.cmName;
		SyOrderCart.getInstance().setCustomer(customer);
		// The cart receives a new list rather than the caller's list; a null list leaves the cart
		// with only the customer.
		if (products != null) {
			SyOrderCart.getInstance().addItems(new ArrayList<OrderProduct>(products));
		}
		Intent intent = new Intent(mContext, SyOrderCartActivity.class);
		// Only MODIFY passes the modify flag and the original order to the cart screen, so a copy
		// is saved as a new order.
		if (operateType == OperateType.MODIFY) {
			intent.putExtra("modify", true);
			intent.putExtra("order", order);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	private void showMenu() {
		if (order == null) {
			return;
		}
		List<String> items = new ArrayList<String>();
		// Copy needs create permission. Modify and delete also need status "2" or "0". Example: a
		// confirmed order with status "1" offers only copy, and a user without create permission
		// gets no menu at all.
		if (SyOrderPermission.getInstance(mContext).isCanCreateOrder()) {
			items.add("复制");
			if ("2".equals(order.orderStatus) || "0".equals(order.orderStatus)) {
				items.add("修改");
				items.add("删除");
			}
		}
		if (items.isEmpty()) {
			return;
		}
		ListView popListView = new ListView(mContext);
		PopupItemAdapter adapter = new PopupItemAdapter(mContext, items, false, null);
		popListView.setAdapter(adapter);
		popListView.setOnItemClickListener(new DetailPopupItemClickListener(this, adapter, popListView));
		// The window is created focusable, and it is given a background drawable, which older
		// Android versions need before a tap outside will dismiss the popup.
		popupMenu = new PopupWindow(popListView, getResources().getDimensionPixelSize(R.dimen.sy_order_popup_width),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupMenu.setBackgroundDrawable(new ColorDrawable(0xffffffff));
		popupMenu.setOnDismissListener(new DetailDismissListener(this));
		popupMenu.showAsDropDown(anchorView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sy_detail_back:
			back();
			break;
		case R.id.sy_detail_more:
			showMenu();
			break;
		case R.id.sy_detail_confirm:
			confirmDialog.show();
			break;
		case R.id.sy_detail_cancel:
			cancelDialog.showDialog();
			break;
		case R.id.sy_order_dialog_ok:
			// getInput returns trimmed text, so a blank or whitespace-only reason shows a toast
			// and leaves the dialog open.
			String reason = cancelDialog.getInput();
			if (reason.length() == 0) {
				showToast(getString(R.string.sy_order_cancel_reason_empty));
				return;
			}
			// Closes the inner Dialog directly instead of calling dismissDialog, so the slide-out
			// animation does not play.
			cancelDialog.dialog.dismiss();
			orderActions.cancel(order, reason);
			break;
		default:
			break;
		}
	}

	/** 订单的删除、打回请求 */
	class OrderActions {
		void delete(SalesOrder salesOrder) {
			showProgressDialog(getString(R.string.sy_order_submitting));
			new ReportThread(handler, new DeleteOrderRequest(LoginSettings.getInstance().getToken(SyOrderDetailActivity.this),
					salesOrder.id, "", LoginSettings.getInstance().getToken(SyOrderDetailActivity.this))).start();
		}

		void cancel(SalesOrder salesOrder, String reason) {
			// The reason is stored on the in-memory order before the request is sent.
			salesOrder.cancelReason = reason;
			showProgressDialog(getString(R.string.sy_order_submitting));
			new ReportThread(handler, new CancelOrderRequest(LoginSettings.getInstance().getToken(SyOrderDetailActivity.this),
					salesOrder.id, reason, LoginSettings.getInstance().getToken(SyOrderDetailActivity.this))).start();
		}
	}
}
