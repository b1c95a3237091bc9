/*
 * Shows a paged list of delivery notes waiting for receipt confirmation, filtered by a date range.
 * onCreate wires the two date pickers, the pull-to-refresh list and the query button, then starts
 * a first refresh. requestOrderList copies the chosen dates into the shared OrderQuery and posts
 * it through HdRequestTask. OrderListHandler was built with this activity and receives the reply
 * as message 1001. The adapter was built on orderList, so the rows on screen change only when that
 * same list is changed in place and the adapter is notified.
 */
package com.wellavan.lightapp.dms.huidanqueren;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.dms.huidanqueren.adapter.SentOrderAdapter;
import com.wellavan.lightapp.dms.huidanqueren.model.OrderItem;
import com.wellavan.lightapp.dms.huidanqueren.model.OrderQuery;
import com.wellavan.lightapp.dms.huidanqueren.net.HdRequestTask;
import com.wellavan.lightapp.dms.huidanqueren.net.response.OrderListResponse;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 回单确认: the delivery notes waiting for receipt confirmation, filtered by date and paged; a
 * row opens DMSHDOrderDetailActivity. Opened with "title" (and "menuId").
 */
public class DMSHDOrderListActivity extends WqBaseActivity {

	BaseDateView_vertical startDateView;
	BaseDateView_vertical endDateView;
	HashMap<String, String> lastStartDate;
	HashMap<String, String> lastEndDate;
	CustomListview orderListView;
	NoNetView noDataView;
	/**
	 * Passed to SentOrderAdapter in onCreate; the adapter draws this very list.
	 */
	List<OrderItem> orderList = new ArrayList<OrderItem>();
	SentOrderAdapter orderAdapter;
	/**
	 * Shared by refreshes and page loads: pageNo starts at "1", and requestOrderList overwrites
	 * both dates on every call.
	 */
	OrderQuery searchParams = new OrderQuery();
	boolean isRefresh;
	OrderListHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_hd_order_list);
		// Created before any listener, so the first refresh at the end of onCreate already has a
		// handler to reply to.
		handler = new OrderListHandler(this);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.dhl_tv_title)).setText(title == null ? getString(R.string.dms_hd_title) : title);
		startDateView = (BaseDateView_vertical) findViewById(R.id.dhl_dv_start);
		endDateView = (BaseDateView_vertical) findViewById(R.id.dhl_dv_end);
		orderListView = (CustomListview) findViewById(R.id.dhl_lv_list);
		noDataView = (NoNetView) findViewById(R.id.dhl_nnv_empty);
		startDateView.setLabel(getString(R.string.cx_start_date));
		endDateView.setLabel(getString(R.string.cx_end_date));
		startDateView.setOnDateChangedListener(new OrderListStartDateListener(this));
		endDateView.setOnDateChangedListener(new OrderListEndDateListener(this));
		orderAdapter = new SentOrderAdapter(this, orderList);
		orderListView.setAdapter(orderAdapter);
		orderListView.setonRefreshListener(new OrderListRefreshListener(this));
		orderListView.setonHistoryListener(new OrderListLoadMoreListener(this));
		orderListView.setOnItemClickListener(new OrderListItemClickListener(this));
		findViewById(R.id.dhl_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.dhl_tv_query).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The query button goes through the same refresh listener as pull to refresh, so a
				// new date range is loaded the same way.
				new OrderListRefreshListener(DMSHDOrderListActivity.this).onRefresh();
			}
		});
		// The first load runs with whatever dates the pickers start with, possibly none.
		new OrderListRefreshListener(this).onRefresh();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// a confirmed note leaves the list
		new OrderListRefreshListener(this).onRefresh();
	}

	/** Asks for page searchParams.pageNo; OrderListHandler gets message 1001. */
	void requestOrderList(OrderQuery query) {
		// A picker with no date sends "", which leaves that side of the range open; e.g. with only
		// the start picker set, startDate carries the picked day in yyyy-MM-dd and endDate goes
		// out as "".
		query.startDate = startDateView.getDate() == null ? "" : startDateView.getDateString("yyyy-MM-dd");
		query.endDate = endDateView.getDate() == null ? "" : endDateView.getDateString("yyyy-MM-dd");
		HashMap<String, String> params = new HashMap<String, String>();
		// menuId is read from the intent on each call; a missing extra is sent as "" rather than
		// left out.
		params.put("menu_id", getIntent().getStringExtra("menuId") == null ? "" : getIntent().getStringExtra("menuId"));
		params.put("pageNo", query.pageNo);
		params.put("pageSize", query.pageSize);
		params.put("startDate", query.startDate);
		params.put("endDate", query.endDate);
		// The request runs on its own thread. The reply arrives on the handler as message 1001
		// carrying an OrderListResponse, whose success is false if either the post or the parse
		// threw.
		new HdRequestTask(handler, 1001, "queryHdOrderList.action", auth_code, params, new OrderListResponse()).start();
	}
}
