/*
 * Queries check records between two optional dates and lists them; a tap on a row goes to
 * RecordItemClickListener. The adapter is built over this same records instance, so the handler
 * refills it in place and calls notifyDataSetChanged instead of handing the adapter a new list.
 * loadRecords runs once on create and again on each press of the query button, each time on a new
 * RequestThread whose answer returns through handler.
 */
package com.wellavan.lightapp.terminalcheck;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.terminalcheck.model.CheckRecord;
import com.wellavan.lightapp.terminalcheck.model.CheckRecordAdapter;
import com.wellavan.lightapp.terminalcheck.net.RequestThread;
import com.wellavan.lightapp.terminalcheck.net.api.RecordListResponse;
import com.wellavan.lightapp.terminalcheck.net.api.ReportCusListRequest;
import com.wellavan.lightapp.view.BaseDateView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 终端检查：按日期查询检查记录，点一条打开表单
 */
public class TerminalCheckActivity extends WqBaseActivity {

	BaseDateView startDatePicker;
	BaseDateView endDatePicker;
	ListView recordListView;
	CheckRecordAdapter recordAdapter;
	/**
	 * Never replaced, only cleared and refilled, because the adapter keeps a reference to this
	 * list.
	 */
	final ArrayList<CheckRecord> records = new ArrayList<CheckRecord>();
	TextView emptyView;

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			if (msg.arg1 == 2001 && msg.obj instanceof RecordListResponse) {
				records.clear();
				records.addAll(((RecordListResponse) msg.obj).records);
				recordAdapter.notifyDataSetChanged();
			} else {
				showToast(getString(R.string.terminalcheck_load_failed));
			}
			// Runs after both success and failure, so a failed reload over a non-empty list keeps
			// the old rows and keeps the empty view hidden.
			emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terminalcheck_activity);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.terminalcheck_title)).setText(TextUtils.isEmpty(title) ? getString(R.string.terminalcheck_title) : title);
		findViewById(R.id.terminalcheck_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		startDatePicker = (BaseDateView) findViewById(R.id.terminalcheck_start);
		endDatePicker = (BaseDateView) findViewById(R.id.terminalcheck_end);
		startDatePicker.setOnConfirmListener(new StartDateCheckListener(this));
		endDatePicker.setOnConfirmListener(new EndDateCheckListener(this));
		recordListView = (ListView) findViewById(R.id.terminalcheck_list);
		emptyView = (TextView) findViewById(R.id.terminalcheck_empty);
		recordAdapter = new CheckRecordAdapter(this, records);
		recordListView.setAdapter(recordAdapter);
		recordListView.setOnItemClickListener(new RecordItemClickListener(this));
		findViewById(R.id.terminalcheck_query).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadRecords();
			}
		});
		loadRecords();
	}

	void loadRecords() {
		HashMap<String, String> map = new HashMap<String, String>();
		// An unpicked date is sent as an empty string and a picked one as year-month-day with
		// two-digit parts, e.g. map month "3" becomes "03".
		map.put("start_date", startDatePicker.getDate() != null ? startDatePicker.getDateString("yyyy-MM-dd") : "");
		map.put("end_date", endDatePicker.getDate() != null ? endDatePicker.getDateString("yyyy-MM-dd") : "");
		showProgressDialog(getString(R.string.terminalcheck_loading));
		new RequestThread(handler, new ReportCusListRequest(auth_code, map)).start();
	}
}
