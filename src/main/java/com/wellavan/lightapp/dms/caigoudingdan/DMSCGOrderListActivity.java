/*
 * Shows the dealer's purchase orders as a paged list filtered by start and end date. The refresh,
 * query and load-more listeners all call loadOrders, and PageHandler merges each reply.
 * isRefreshing, set before a request, decides whether the reply replaces or extends orders, and
 * whether the list ends its refresh or its load-more. On open the menu's permissions are stored in
 * PurchaseOrderConfig, which the cart later reads for price visibility.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.dms.caigoudingdan.adapter.OrderListAdapter;
import com.wellavan.lightapp.dms.caigoudingdan.config.PurchaseOrderConfig;
import com.wellavan.lightapp.dms.caigoudingdan.model.OrderItem;
import com.wellavan.lightapp.dms.caigoudingdan.net.OrderPageTask;
import com.wellavan.lightapp.dms.caigoudingdan.net.PurchaseOrderQuery;
import com.wellavan.lightapp.dms.caigoudingdan.response.PurchaseOrderPageResponse;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 采购申请: the purchase orders of the dealer, filtered by date and paged. Opened with "title" and
 * "menuId" (经销商 or 业代 menu); the menu's permissions are stored on open.
 */
public class DMSCGOrderListActivity extends WqBaseActivity {

	/** The tip dialog's buttons come back here through DialogButtonClickListener. */
	interface OrderListDialogListener {
	}

	BaseDateView_vertical startDateView;
	BaseDateView_vertical endDateView;
	HashMap<String, String> startDate;
	HashMap<String, String> endDate;
	CustomListview listView;
	NoNetView emptyView;
	List<OrderItem> orders = new ArrayList<OrderItem>();
	OrderListAdapter adapter;
	/**
	 * The query object is shared by all loads, so its pageNo carries from one request to the next.
	 */
	PurchaseOrderQuery queryParams = new PurchaseOrderQuery();
	/**
	 * true means the next reply replaces the list; false means it is appended as a further page.
	 */
	boolean isRefreshing;
	ConfirmDialog tipDialog;
	Handler handler = new PageHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_cg_order_list);
		String menuId = getIntent().getStringExtra("menuId");
		queryParams.menuId = menuId == null ? "" : menuId;
		// Stored before any load, so the cart screen reads the permissions of this menu.
		PurchaseOrderConfig.getInstance().updatePermissions(menuId);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.dgl_tv_title)).setText(title == null ? getString(R.string.dms_cg_title) : title);
		startDateView = (BaseDateView_vertical) findViewById(R.id.dgl_dv_start);
		endDateView = (BaseDateView_vertical) findViewById(R.id.dgl_dv_end);
		listView = (CustomListview) findViewById(R.id.dgl_lv_list);
		emptyView = (NoNetView) findViewById(R.id.dgl_nnv_empty);
		startDateView.setLabel(getString(R.string.cx_start_date));
		endDateView.setLabel(getString(R.string.cx_end_date));
		startDateView.setOnDateChangedListener(new OrderListStartDateListener(this));
		endDateView.setOnDateChangedListener(new OrderListEndDateListener(this));
		adapter = new OrderListAdapter(this, orders);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new OrderListRefreshListener(this));
		listView.setonHistoryListener(new OrderListLoadMoreListener(this));
		listView.setOnItemClickListener(new OrderListItemClickListener(this));
		tipDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), ConfirmDialog.TYPE_NORMAL,
				new DialogButtonClickListener(new OrderListDialogListener() {
				}, this));
		findViewById(R.id.dgl_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.dgl_tv_query).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new query starts again from page 1 and replaces the rows.
				queryParams.pageNo = "1";
				isRefreshing = true;
				new OrderListQueryClickListener(DMSCGOrderListActivity.this).onClick(v);
			}
		});
		// The first page loads as soon as the screen opens.
		new OrderListRefreshListener(this).onRefresh();
	}

	/** Sends the query with the chosen dates; PageHandler gets message 202. */
	void loadOrders(PurchaseOrderQuery query) {
		// An unset date is sent as "", which applies no bound; a set one is formatted as
		// yyyy-MM-dd.
		query.startDate = startDateView.getDate() == null ? "" : startDateView.getDateString("yyyy-MM-dd");
		query.endDate = endDateView.getDate() == null ? "" : endDateView.getDateString("yyyy-MM-dd");
		new OrderPageTask(handler, auth_code, query).start();
	}

	/** The tip dialog's retry: loads the first page again. */
	void onConfirm() {
		tipDialog.dismiss();
		new OrderListRefreshListener(this).onRefresh();
	}

	void onCancel() {
		tipDialog.dismiss();
	}

	/** The rows show title, number, amount, kinds, submitter and state; the reply names them by the order's fields. */
	static void fillRowFields(List<OrderItem> orders) {
		for (OrderItem o : orders) {
			// These assignments copy the reply's fields into the row fields the adapter reads. A
			// count of 5 becomes typeLabel "5", and price stays null when orderAmount is null.
			o.orderId = o.id;
			o.title = o.cmName;
			o.orderNo = o.purchaseNo;
			o.price = o.orderAmount;
			o.typeLabel = String.valueOf(o.orderCount);
			o.confirmEmp = o.createName;
			o.state = o.purchaseStatusName;
			o.stateCode = o.status;
		}
	}

	class PageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			PurchaseOrderPageResponse response = (PurchaseOrderPageResponse) msg.obj;
			if (response.isSuccess() && "1".equals(response.code)) {
				if (isRefreshing) {
					// Clearing happens only on a refresh, so a load-more appends the next page to
					// the rows already shown.
					orders.clear();
				}
				if (response.orderList != null) {
					fillRowFields(response.orderList);
					orders.addAll(response.orderList);
				}
				adapter.notifyDataSetChanged();
				// Load-more stays on while pages remain. With curPage 2 of 3 it is enabled; with 3
				// of 3 it is disabled.
				if (response.curPage < response.totalPage) {
					listView.enableLoadMore();
				} else {
					listView.disableLoadMore();
				}
				// Only one of the list and the empty view is visible at a time.
				listView.setVisibility(orders.isEmpty() ? View.GONE : View.VISIBLE);
				emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
				if (orders.isEmpty()) {
					emptyView.showNoData();
				}
			} else {
				// a failed page is asked for again by the next load-more
				queryParams.pageNo = "" + Math.max(1, CommonUtils.parseIntOr(queryParams.pageNo, 2) - 1);
				tipDialog.setMessage(CommonUtils.isBlank(response.message) ? getString(R.string.connect_timeout) : response.message);
				tipDialog.show();
			}
			// The spinner that matches the request is closed, on failure as well as success.
			if (isRefreshing) {
				listView.onRefreshComplete("");
			} else {
				listView.onLoadMoreComplete();
			}
			isRefreshing = false;
		}
	}
}
