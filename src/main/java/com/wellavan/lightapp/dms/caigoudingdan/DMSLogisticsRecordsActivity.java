/*
 * Shows the carrier, shipment number and tracking records of the shipment named by "sent_id".
 * loadRecords shows a progress dialog and starts LogisticsTask, with LogisticsRecordsHandler
 * receiving the reply. The adapter wraps records. The empty view's reload button and the first
 * load both run through loadRecords.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.os.Bundle;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.dms.caigoudingdan.adapter.LogisticsRecordAdapter;
import com.wellavan.lightapp.dms.caigoudingdan.model.ItemInfo;
import com.wellavan.lightapp.dms.caigoudingdan.net.LogisticsTask;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流记录: the carrier, shipment number and tracking records of one shipment (opened with
 * "sent_id").
 */
public class DMSLogisticsRecordsActivity extends WqBaseActivity {

	TextView logisticsNameText;
	TextView sentNoText;
	CustomListview recordsList;
	NoNetView emptyView;
	List<ItemInfo> records = new ArrayList<ItemInfo>();
	LogisticsRecordAdapter adapter;
	LogisticsRecordsHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_logistics_records);
		// The handler is created before loadRecords runs, because the task is given this handler.
		handler = new LogisticsRecordsHandler(this);
		((TextView) findViewById(R.id.dlr_tv_title)).setText(R.string.dms_logistics_title);
		logisticsNameText = (TextView) findViewById(R.id.dlr_tv_name);
		sentNoText = (TextView) findViewById(R.id.dlr_tv_sent_no);
		recordsList = (CustomListview) findViewById(R.id.dlr_lv_list);
		emptyView = (NoNetView) findViewById(R.id.dlr_nnv_empty);
		adapter = new LogisticsRecordAdapter(this, records);
		recordsList.setAdapter(adapter);
		findViewById(R.id.dlr_tv_back).setOnClickListener(new LogisticsRecordsBackClickListener(this));
		// The empty view's reload control fetches the records again.
		emptyView.reloadView.setOnClickListener(new LogisticsRecordsRefreshClickListener(this));
		loadRecords();
	}

	void loadRecords() {
		showProgressDialog(getString(R.string.dms_loading));
		// The same intent id is used on every reload.
		new LogisticsTask(handler, auth_code, getIntent().getStringExtra("sent_id")).start();
	}
}
