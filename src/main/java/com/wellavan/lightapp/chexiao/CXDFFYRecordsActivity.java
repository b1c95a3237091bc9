/*
 * Lists paged records filtered by a start and an end date. onCreate wires the date pickers, the
 * query button, and the list's item, refresh and load-more listeners, then loads the first page.
 * loadRecords builds the query from pageIndex and the two dates and starts a RequestThread whose
 * reply goes to RecordsHandler2. Each listener class receives this activity and works through its
 * package-private fields and methods. The adapter is built over the records list, so that list is
 * what the list view shows once the adapter is notified.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Bundle;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.adapter.FeeRecordAdapter;
import com.wellavan.lightapp.chexiao.model.DocumentDetail;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.response.CarSaleQueryRequest;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 兑付费用记录：按日期查询兑付费用单，点开看详情。
 */
public class CXDFFYRecordsActivity extends WqBaseActivity {

	BaseDateView_vertical startDateView;
	BaseDateView_vertical endDateView;
	CustomListview listView;
	NoNetView emptyView;
	/**
	 * pageIndex is the page the next request asks for. currentPage is set from it at the start of
	 * loadRecords, so it tells which page the latest request asked for.
	 */
	int pageIndex = 1;
	int currentPage = 1;
	/**
	 * Final, so the adapter always holds this same instance; only its contents change.
	 */
	final List<DocumentDetail> records = new ArrayList<DocumentDetail>();
	FeeRecordAdapter adapter;
	RecordsHandler2 handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_doc_records);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.cxdr_tv_title)).setText(CommonUtils.isEmpty(title) ? getString(R.string.cx_title_dffy_records) : title);
		startDateView = (BaseDateView_vertical) findViewById(R.id.cxdr_dv_start);
		endDateView = (BaseDateView_vertical) findViewById(R.id.cxdr_dv_end);
		listView = (CustomListview) findViewById(R.id.cxdr_lv_list);
		emptyView = (NoNetView) findViewById(R.id.cxdr_nnv_empty);
		startDateView.setLabel(getString(R.string.cx_start_date));
		endDateView.setLabel(getString(R.string.cx_end_date));
		startDateView.setOnConfirmListener(new StartDateCheckListener2(this));
		endDateView.setOnConfirmListener(new EndDateCheckListener2(this));
		findViewById(R.id.cxdr_tv_query).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				// A new query always restarts from page 1 with the dates currently picked.
				pageIndex = 1;
				loadRecords();
			}
		});
		findViewById(R.id.cxdr_tv_back).setOnClickListener(new RecordsBackClickListener(this));
		adapter = new FeeRecordAdapter(this, records);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RecordItemClickListener(this));
		listView.setonRefreshListener(new RecordsRefreshListener2(this));
		listView.setonHistoryListener(new RecordsLoadMoreListener2(this));
		handler = new RecordsHandler2(this);
		// The first load runs with whatever the pickers hold at start.
		loadRecords();
	}

	void onBackClicked() {
		finish();
	}

	void loadRecords() {
		currentPage = pageIndex;
		HashMap<String, String> query = new HashMap<String, String>();
		query.put("query.currentPage", "" + pageIndex);
		// The page size is fixed at 10 for every request, including refresh and load more.
		query.put("query.recPerPage", "10");
		// An unset picker still sends its key, with an empty string as the value. Set dates are
		// formatted as yyyy-MM-dd.
		query.put("query.start_date", startDateView.getDate() == null ? "" : startDateView.getDateString("yyyy-MM-dd"));
		query.put("query.end_date", endDateView.getDate() == null ? "" : endDateView.getDateString("yyyy-MM-dd"));
		showProgressDialog(getString(R.string.cx_loading));
		new RequestThread(handler, new CarSaleQueryRequest(24, "huoQuDuiFuFeiYongList.action", LoginSettings.getInstance().getToken(ExmobiApp.getInstance()), query)).start();
	}
}
