/*
 * Lists stock-count records page by page between two optional dates. Pull to refresh and the query
 * button reset currentPage to 1 and call loadRecords with the shared queryParams. loadRecords
 * rewrites the menu, page and dates in that map, then posts a copy through PdRequestTask.
 * ResultHandler, built with this activity, receives the PdListResponse. records is the list
 * PdListAdapter draws.
 */
package com.wellavan.lightapp.dms.kucunpandian;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.dms.kucunpandian.adapter.PdListAdapter;
import com.wellavan.lightapp.dms.kucunpandian.http.PdRequestTask;
import com.wellavan.lightapp.dms.kucunpandian.model.PdRecord;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 盘点记录列表: a date range with a query button and a paged list of stock-count records; a row
 * opens DMSPDDetailActivity. Opened with the "menuId" of the stock-count menu.
 */
public class DMSRecordsListPDActy extends WqBaseActivity {

	BaseDateView_vertical startDateView;
	BaseDateView_vertical endDateView;
	HashMap<String, String> startDate;
	HashMap<String, String> endDate;
	CustomListview listView;
	NoNetView emptyView;
	List<PdRecord> records = new ArrayList<PdRecord>();
	PdListAdapter adapter;
	/**
	 * A 1-based page sent as query.currentPage; every new query resets it to 1 before loading.
	 */
	int currentPage = 1;
	/**
	 * Reused across requests; loadRecords overwrites all five keys on each call, so no value from
	 * an earlier query survives.
	 */
	HashMap<String, String> queryParams = new HashMap<String, String>();
	ResultHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_pd_records_list);
		handler = new ResultHandler(this);
		TextView title = (TextView) findViewById(R.id.dpr_tv_title);
		title.setText(R.string.dms_pd_records);
		startDateView = (BaseDateView_vertical) findViewById(R.id.dpr_dv_start);
		endDateView = (BaseDateView_vertical) findViewById(R.id.dpr_dv_end);
		listView = (CustomListview) findViewById(R.id.dpr_lv_list);
		emptyView = (NoNetView) findViewById(R.id.dpr_nnv_empty);
		startDateView.setLabel(getString(R.string.cx_start_date));
		endDateView.setLabel(getString(R.string.cx_end_date));
		startDateView.setOnDateChangedListener(new FromDateListener(this));
		endDateView.setOnDateChangedListener(new ToDateListener(this));
		adapter = new PdListAdapter(this, records);
		listView.setAdapter(adapter);
		// Pull to refresh starts again from page 1 and shows no progress dialog, unlike the query
		// button.
		listView.setonRefreshListener(new CustomListview.OnRefreshListener() {
			@Override
			public void onRefresh() {
				currentPage = 1;
				loadRecords(queryParams);
			}
		});
		listView.setonHistoryListener(new LoadMoreListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));
		findViewById(R.id.dpr_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.dpr_tv_query).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentPage = 1;
				// Only the query button shows a dialog; the first load and pull to refresh do not.
				showProgressDialog(getString(R.string.dms_loading));
				loadRecords(queryParams);
			}
		});
		currentPage = 1;
		loadRecords(queryParams);
	}

	/**
	 * Asks for page currentPage of the records between the chosen dates; ResultHandler gets
	 * message 35.
	 */
	void loadRecords(HashMap<String, String> query) {
		query.put("menu_id", getIntent().getStringExtra("menuId") == null ? "" : getIntent().getStringExtra("menuId"));
		query.put("query.currentPage", "" + currentPage);
		// Fixed page size of 10 rows.
		query.put("query.recPerPage", "10");
		// An unset picker sends "", which leaves that side of the range open.
		query.put("query.start_date", startDateView.getDate() == null ? "" : startDateView.getDateString("yyyy-MM-dd"));
		query.put("query.end_date", endDateView.getDate() == null ? "" : endDateView.getDateString("yyyy-MM-dd"));
		// The map is copied, so later edits to queryParams cannot change a request already running
		// on its thread. No reply() is given, so message 35 carries a plain PdListResponse.
		new PdRequestTask(handler, 35, "queryPdList.action", auth_code, new HashMap<String, String>(query)).start();
	}
}
