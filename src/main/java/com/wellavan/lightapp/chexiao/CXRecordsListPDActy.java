/*
 * Lists vehicle stocktake sheets on the base list screen, with CxpdListAdapter drawing items.
 * onCreate adds its own item click, refresh, load-more and date-change listeners, and replaces the
 * query button's listener. loadData merges an extra map into the base query and sends request code
 * 35 to PdListHandler; search restarts from page 1 with the same extra map.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Bundle;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.adapter.CxpdListAdapter;
import com.wellavan.lightapp.chexiao.model.DetailForm;
import com.wellavan.lightapp.chexiao.response.CarSaleQueryRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车辆盘点记录：盘点单列表（起止日期，查询），点开看盘点明细（CXPDDetailActivity）。
 */
public class CXRecordsListPDActy extends CXRecordsListBaseActy {

	/**
	 * Starts at 1; search sets it back to 1.
	 */
	int page = 1;
	/**
	 * Shared by reference with CxpdListAdapter; change it in place and notify the adapter.
	 */
	List<DetailForm> items = new ArrayList<DetailForm>();
	/**
	 * Extra query fields sent with every load.
	 */
	HashMap<String, String> records = new HashMap<String, String>();
	HashMap<String, String> startDate;
	HashMap<String, String> endDate;
	CxpdListAdapter adapter;
	PdListHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		titleView.setText(title == null || title.length() == 0 ? getString(R.string.cx_title_pd_records) : title);
		handler = new PdListHandler(this);
		adapter = new CxpdListAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PdItemClickListener2(this));
		listView.setonRefreshListener(new PdRefreshListener(this));
		listView.setonHistoryListener(new PdLoadMoreListener(this));
		startDateView.setOnDateChangedListener(new PdStartDateListener(this));
		endDateView.setOnDateChangedListener(new PdEndDateListener(this));
		// A view keeps one click listener, so this replaces the ActionClickListener set by the
		// base onCreate.
		findViewById(R.id.cxrl_tv_query).setOnClickListener(new QueryClickListener(this));
		loadData(records);
	}

	@Override
	void search() {
		page = 1;
		loadData(records);
	}

	void loadData(HashMap<String, String> extra) {
		HashMap<String, String> query = buildQuery(page);
		if (extra != null) {
			// Added after buildQuery, so an extra key that matches a base key overrides it; a null
			// map sends only the base fields.
			query.putAll(extra);
		}
		showProgressDialog(getString(R.string.cx_loading));
		// Code 35 tags the reply for PdListHandler.
		send(handler, new CarSaleQueryRequest(35, "huoQuCheLiangPanDianList.action", getToken(), query));
	}
}
