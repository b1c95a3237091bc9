/*
 * Shows the menu's van-store sales, filtered by a date range and loaded page by page. The query
 * state lives in queryParams; loadOrders copies the page and both dates into it and starts an
 * OrderListRequest, whose reply goes to ListResultHandler. The orders list fills each order's
 * display fields as it is added, so the adapter always gets prepared rows. The first refresh
 * starts from onCreate.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.dms.chepuxiaoshou.adapter.SearchItemAdapter;
import com.wellavan.lightapp.dms.chepuxiaoshou.manager.SalesPermissionManager;
import com.wellavan.lightapp.dms.chepuxiaoshou.model.ChepuOrder;
import com.wellavan.lightapp.dms.chepuxiaoshou.model.OrderQuery;
import com.wellavan.lightapp.dms.chepuxiaoshou.request.RequestThread;
import com.wellavan.lightapp.dms.chepuxiaoshou.task.request.OrderListRequest;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * 车铺销售: the van-store sales of the menu ("menuId", "title"), filtered by date and paged;
 * "新增" opens the cart, a row its detail.
 */
public class DMSCPListActivity extends WqBaseActivity {

	BaseDateView_vertical startDateView;
	BaseDateView_vertical endDateView;
	HashMap<String, String> startDate;
	HashMap<String, String> endDate;
	CustomListview listView;
	NoNetView emptyView;
	SearchItemAdapter adapter;
	/**
	 * One query object is reused for every load; the query button and the list listeners set its
	 * page.
	 */
	OrderQuery queryParams = new OrderQuery();
	boolean refreshing;
	/** The rows; each order added gets the fields its row shows. */
	final ArrayList<ChepuOrder> orders = new ArrayList<ChepuOrder>() {
		@Override
		public boolean addAll(Collection<? extends ChepuOrder> c) {
			for (ChepuOrder o : c) {
				o.setShownFields();
			}
			return super.addAll(c);
		}
	};
	final ListResultHandler handler = new ListResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_cp_list);
		final String menuId = getIntent().getStringExtra("menuId");
		// A null menu id is sent as an empty string.
		queryParams.menuId = menuId == null ? "" : menuId;
		// The permissions are updated before the add button's visibility is read below.
		SalesPermissionManager.getInstance().updatePermissions(menuId);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.dcl_tv_title)).setText(CommonUtils.isBlank(title) ? getString(R.string.dms_cp_title) : title);
		startDateView = (BaseDateView_vertical) findViewById(R.id.dcl_dv_start);
		endDateView = (BaseDateView_vertical) findViewById(R.id.dcl_dv_end);
		listView = (CustomListview) findViewById(R.id.dcl_lv_list);
		emptyView = (NoNetView) findViewById(R.id.dcl_nnv_empty);
		startDateView.setOnDateChangedListener(new ListStartDateListener(this));
		endDateView.setOnDateChangedListener(new ListEndDateListener(this));
		adapter = new SearchItemAdapter(this, orders);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListItemClickListener(this));
		listView.setonRefreshListener(new ListRefreshListener(this));
		listView.setonHistoryListener(new ListLoadMoreListener(this));
		findViewById(R.id.dcl_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.dcl_tv_query).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshing = true;
				// A query restarts at page "1" and is marked as a refresh before it is handed to
				// ListQueryClickListener.
				queryParams.page = "1";
				showProgressDialog("");
				new ListQueryClickListener(DMSCPListActivity.this).onClick(v);
			}
		});
		View add = findViewById(R.id.dcl_tv_add);
		add.setVisibility(SalesPermissionManager.getInstance().isCreateOrderAllowed() ? View.VISIBLE : View.GONE);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DMSCPCartActivity.class);
				// Passes the menu id on, so the cart's save request carries it.
				intent.putExtra("menuId", menuId);
				startActivity(intent);
			}
		});
		// The first load runs on create through the refresh listener.
		new ListRefreshListener(this).onRefresh();
	}

	void loadOrders(OrderQuery query) {
		// currentPage is set to match page on every load.
		query.currentPage = query.page;
		// An unset date is sent as "", which leaves that end of the range open; a set date is
		// formatted as yyyy-MM-dd.
		query.orderDateBegin = startDateView.getDate() == null ? "" : startDateView.getDateString("yyyy-MM-dd");
		query.orderDateEnd = endDateView.getDate() == null ? "" : endDateView.getDateString("yyyy-MM-dd");
		new RequestThread(handler, new OrderListRequest(auth_code, query)).start();
	}
}
