/*
 * Shows paged records between two dates, optionally limited to the status passed in the intent.
 * onCreate binds the views and hands this activity to listener classes for date changes, query,
 * item clicks, pull refresh and load more, then calls reload. reload resets to page 1 before
 * loadRecords builds the query from currentPage, the dates and the optional status. loadRecords
 * then starts a RequestThread whose reply is handled by RecordsHandler.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.adapter.ReturnOrderAdapter2;
import com.wellavan.lightapp.chexiao.model.ChexiaoOrder;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.response.QueryExchangeProductBasRequest;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 兑付货物记录：按日期查询兑付单（可带 status 只看某一状态），点开看详情。
 */
public class CXDFHWRecordsActivity extends WqBaseActivity {

	BaseDateView_vertical startDateView;
	BaseDateView_vertical endDateView;
	CustomListview listView;
	NoNetView noDataView;
	View numLayout;
	TextView numText;
	/**
	 * loadRecords reads this as it stands, so a caller that wants a later page changes it before
	 * calling loadRecords, and reload sets it back to 1.
	 */
	int currentPage = 1;
	final List<ChexiaoOrder> recordList = new ArrayList<ChexiaoOrder>();
	/**
	 * A second name for recordList, the list the adapter is built over, so changes through either
	 * name are the same changes.
	 */
	final List<ChexiaoOrder> records = recordList;
	ReturnOrderAdapter2 recordAdapter;
	RecordsHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_doc_records);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.cxdr_tv_title)).setText(CommonUtils.isEmpty(title) ? getString(R.string.cx_title_dfhw_records) : title);
		startDateView = (BaseDateView_vertical) findViewById(R.id.cxdr_dv_start);
		endDateView = (BaseDateView_vertical) findViewById(R.id.cxdr_dv_end);
		listView = (CustomListview) findViewById(R.id.cxdr_lv_list);
		noDataView = (NoNetView) findViewById(R.id.cxdr_nnv_empty);
		numLayout = findViewById(R.id.cxdr_ll_num);
		numText = (TextView) findViewById(R.id.cxdr_tv_num);
		startDateView.setLabel(getString(R.string.cx_start_date));
		endDateView.setLabel(getString(R.string.cx_end_date));
		startDateView.setOnConfirmListener(new StartDateCheckListener(this));
		endDateView.setOnConfirmListener(new EndDateCheckListener(this));
		findViewById(R.id.cxdr_tv_query).setOnClickListener(new CXDFHWRecordsClickListener(this));
		findViewById(R.id.cxdr_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		recordAdapter = new ReturnOrderAdapter2(this, recordList);
		listView.setAdapter(recordAdapter);
		listView.setOnItemClickListener(new CXDFHWRecordItemClickListener(this));
		listView.setonRefreshListener(new RecordsRefreshListener(this));
		listView.setonHistoryListener(new RecordsLoadMoreListener(this));
		handler = new RecordsHandler(this);
		reload();
	}

	void reload() {
		currentPage = 1;
		loadRecords();
	}

	void loadRecords() {
		HashMap<String, String> fields = new HashMap<String, String>();
		fields.put("query.currentPage", "" + currentPage);
		fields.put("query.recPerPage", "10");
		// Dates go out as yyyy-MM-dd; an unset picker sends an empty string under the same key.
		fields.put("query.start_date", startDateView.getDate() == null ? "" : startDateView.getDateString("yyyy-MM-dd"));
		fields.put("query.end_date", endDateView.getDate() == null ? "" : endDateView.getDateString("yyyy-MM-dd"));
		// Only the presence of the extra is checked. When present, its value is forwarded whatever
		// it is; without it, the status key is left out entirely.
		if (getIntent().hasExtra("status")) {
			fields.put("query.status", getIntent().getStringExtra("status"));
		}
		showProgressDialog(getString(R.string.cx_loading));
		new RequestThread(handler, new QueryExchangeProductBasRequest(LoginSettings.getInstance().getToken(ExmobiApp.getInstance()), fields)).start();
	}
}
