/*
 * Lists receipts for a date range with pull-to-refresh and load-more, reusing one
 * OrderListRequest. Every refresh goes through PullRefreshListener, whether it comes from
 * start-up, the query button or a return to the screen. loadList copies the chosen dates into the
 * request and starts a LoadThread, whose reply reaches ListHandler as message 1001.
 */
package com.wellavan.lightapp.dms.caigouruku;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.dms.caigouruku.adapter.TitleListAdapter;
import com.wellavan.lightapp.dms.caigouruku.model.OrderItem;
import com.wellavan.lightapp.dms.caigouruku.network.LoadThread;
import com.wellavan.lightapp.dms.caigouruku.network.bean.OrderListRequest;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 采购入库: the receipts of purchase orders, filtered by date and paged; a row opens
 * DMSCGRKOrderDetailActivity. Opened with "title".
 */
public class DMSCGRKOrderListActivity extends WqBaseActivity {

	BaseDateView_vertical startDateView;
	BaseDateView_vertical endDateView;
	HashMap<String, String> startDate;
	HashMap<String, String> endDate;
	CustomListview listView;
	NoNetView noDataView;
	List<OrderItem> orderList = new ArrayList<OrderItem>();
	TitleListAdapter adapter;
	/**
	 * One request object is shared by every load, so whatever page was last set on it stays set
	 * for the next call.
	 */
	OrderListRequest listRequest;
	boolean isRefresh;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_cgrk_order_list);
		// The handler is made before any load can start, since LoadThread posts to it.
		handler = new ListHandler(this);
		listRequest = new OrderListRequest(auth_code);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.dcl_tv_title)).setText(title == null ? getString(R.string.dms_cgrk_title) : title);
		startDateView = (BaseDateView_vertical) findViewById(R.id.dcl_dv_start);
		endDateView = (BaseDateView_vertical) findViewById(R.id.dcl_dv_end);
		listView = (CustomListview) findViewById(R.id.dcl_lv_list);
		noDataView = (NoNetView) findViewById(R.id.dcl_nnv_empty);
		startDateView.setLabel(getString(R.string.cx_start_date));
		endDateView.setLabel(getString(R.string.cx_end_date));
		startDateView.setOnDateChangedListener(new StartDateChangeListener(this));
		endDateView.setOnDateChangedListener(new EndDateChangeListener(this));
		adapter = new TitleListAdapter(this, orderList);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new PullRefreshListener(this));
		listView.setonHistoryListener(new LoadMoreListener(this));
		listView.setOnItemClickListener(new OrderItemClickListener(this));
		noDataView.reloadView.setOnClickListener(new RefreshClickListener(this));
		findViewById(R.id.dcl_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.dcl_tv_query).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The query button runs the same path as a pull-down refresh, with the dates
				// currently chosen.
				new PullRefreshListener(DMSCGRKOrderListActivity.this).onRefresh();
			}
		});
		new PullRefreshListener(this).onRefresh();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// a receipt signed in its detail shows its new state
		new PullRefreshListener(this).onRefresh();
	}

	/** Sends the request with the chosen dates; ListHandler gets message 1001. */
	void loadList(OrderListRequest request) {
		// An unset date view sends "", and a set one sends its date as yyyy-MM-dd; the dates are
		// read at send time, not when they change.
		request.startDate = startDateView.getDate() == null ? "" : startDateView.getDateString("yyyy-MM-dd");
		request.endDate = endDateView.getDate() == null ? "" : endDateView.getDateString("yyyy-MM-dd");
		new LoadThread(handler, request).start();
	}
}
