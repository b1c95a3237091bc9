/*
 * The screen lists a menu's dealer orders with keyword search, pull-to-refresh and load-more
 * paging. It shares queryParams and isRefreshing with its refresh, page and search listeners.
 * queryOrders sends the request and ListHandler either replaces or appends rows. A refresh sets
 * isRefreshing so the next good reply clears the list first. A failed reply steps the page counter
 * back. A "reinit_activity" event from the detail screen reloads the list.
 */
package com.wellavan.lightapp.dms.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.dms.order.adapter.OrderSearchAdapter;
import com.wellavan.lightapp.dms.order.config.PurchaseOrderConfig;
import com.wellavan.lightapp.dms.order.model.OrderDraft;
import com.wellavan.lightapp.dms.order.model.OrderInfo;
import com.wellavan.lightapp.dms.order.net.OrderTask;
import com.wellavan.lightapp.dms.order.net.response.OrderListRequest;
import com.wellavan.lightapp.dms.order.net.response.OrderListResponse;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单 (门店 / 业代 menus): the dealer orders of the menu, searched by keyword and paged. Opened with
 * "menuId" and "title"; "新增" opens the cart when the menu may create orders.
 */
public class DMSOrderListActivity extends WqBaseActivity {

	/**
	 * Filter and page state shared with the listener classes. pageNo is the page requested last.
	 */
	OrderDraft queryParams = new OrderDraft();
	/**
	 * True while a page-1 load is pending. The next successful reply clears orders before adding;
	 * a failed reply resets the flag without clearing.
	 */
	boolean isRefreshing;
	CustomListview listView;
	NoNetView emptyView;
	EditText searchEdit;
	List<OrderInfo> orders = new ArrayList<OrderInfo>();
	OrderSearchAdapter adapter;
	String menuId;
	final Handler handler = new ListHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_order_list);
		menuId = getIntent().getStringExtra("menuId");
		queryParams.menuId = menuId == null ? "" : menuId;
		// Must run before isCanCreateOrder is read for the "add" button below, and before the
		// detail screen checks delivery permission.
		PurchaseOrderConfig.getInstance().applyPermissions(menuId);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.dol_tv_title)).setText(CommonUtils.isBlank(title) ? getString(R.string.dms_order_title) : title);
		listView = (CustomListview) findViewById(R.id.dol_lv_list);
		emptyView = (NoNetView) findViewById(R.id.dol_nnv_empty);
		searchEdit = (EditText) findViewById(R.id.dol_et_search);
		adapter = new OrderSearchAdapter(this, orders);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new DMSOrderListPullRefreshListener(this));
		listView.setonHistoryListener(new DMSOrderListPageLoadListener(this));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions include the list's header rows. With one header, a tap at position 1
				// opens orders.get(0).
				int index = position - listView.getHeaderViewsCount();
				if (index >= 0 && index < orders.size()) {
					Intent intent = new Intent(mContext, DMSOrderDetailActivity.class);
					intent.putExtra("orderId", orders.get(index).id);
					intent.putExtra("menuId", menuId);
					startActivity(intent);
				}
			}
		});
		findViewById(R.id.dol_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.dol_tv_query).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Page 1 and the trimmed keyword are set before the search listener runs, and
				// isRefreshing makes its reply replace the list.
				isRefreshing = true;
				queryParams.pageNo = "1";
				queryParams.keyword = searchEdit.getText().toString().trim();
				showProgressDialog("");
				new DMSOrderListSearchClickListener(DMSOrderListActivity.this).onClick(v);
			}
		});
		View add = findViewById(R.id.dol_tv_add);
		add.setVisibility(PurchaseOrderConfig.getInstance().isCanCreateOrder() ? View.VISIBLE : View.GONE);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DMSOrderCartActivity.class);
				intent.putExtra("menuId", menuId);
				startActivity(intent);
			}
		});
		// The first load goes through the same path as a pull-to-refresh.
		new DMSOrderListPullRefreshListener(this).onRefresh();
	}

	/** Asks for the page in query; ListHandler gets the reply. */
	void queryOrders(OrderDraft query) {
		new OrderTask(handler, new OrderListRequest(auth_code, query)).start();
	}

	@Override
	public void refreshActivity(EventBus.DataEvent event) {
		// This event is posted by DMSOrderDetailActivity after a successful status change; other
		// events are ignored.
		if ("reinit_activity".equals(event.event)) {
			new DMSOrderListPullRefreshListener(this).onRefresh();
		}
	}

	/** The list rows show title, number, amount, date, submitter and state from the reply's fields. */
	static void fillRowFields(List<OrderInfo> list) {
		for (OrderInfo o : list) {
			o.title = o.cmName;
			o.code = o.purchaseNo;
			o.amount = o.orderAmount == null ? "" : String.valueOf(o.orderAmount);
			o.date = o.createTime;
			o.time = "";
			o.confirmEmp = o.createName;
			o.status = o.orderStatus;
			o.typeCount = o.productCount;
		}
	}

	class ListHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Both are done for every reply, so neither the dialog nor the pull header stays open
			// after a failure.
			dismissProgressDialog();
			listView.onRefreshComplete();
			OrderListResponse response = (OrderListResponse) msg.obj;
			if (response.isSuccessful() && "1".equals(response.resultCode)) {
				if (isRefreshing) {
					orders.clear();
					isRefreshing = false;
				}
				if (response.orderList != null) {
					fillRowFields(response.orderList);
					orders.addAll(response.orderList);
				}
				adapter.notifyDataSetChanged();
				// More pages remain only while curPage < totalPage. Page 2 of 3 enables load more;
				// page 3 of 3 disables it.
				if (response.curPage < response.totalPage) {
					listView.enableLoadMore();
				} else {
					listView.disableLoadMore();
				}
				// The empty view depends on the whole list, not on the last page, so an empty
				// later page keeps the earlier rows visible.
				emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
				if (orders.isEmpty()) {
					emptyView.showNoData();
				}
			} else {
				isRefreshing = false;
				// The page counter steps back by one so that the same page is asked for again, and
				// it never goes below 1. "3" becomes "2", and "1" stays "1".
				queryParams.pageNo = "" + Math.max(1, CommonUtils.parseIntOr(queryParams.pageNo, 2) - 1);
				// The text is chosen in order: message, then errorMsg, then the timeout string.
				showToast(CommonUtils.isBlank(response.message) ? (CommonUtils.isBlank(response.errorMsg)
						? getString(R.string.connect_timeout) : response.errorMsg) : response.message);
			}
		}
	}
}
