/*
 * Shows one return-to-depot record that arrives whole in the serializable "record" extra, so no
 * request is made for the record itself. onCreate runs DataLoader.checkOfflineData with
 * RecordsDetailHKCallback. showData closes the progress dialog, reveals the content, and writes
 * one label row per field plus the product list.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.adapter.RecordDetailAdapter;
import com.wellavan.lightapp.chexiao.model.BaseRecord;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.view.ListViewInScroller;

/**
 * 回库记录详情：车辆、提交人与时间、审核状态与产品明细（由记录列表带入）。
 */
public class CXRecordsDetailHKActy extends WqBaseActivity {

	BaseRecord record;
	LinearLayout contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_record_detail_simple);
		((TextView) findViewById(R.id.cxrds_tv_title)).setText(R.string.cx_title_hk_detail);
		contentLayout = (LinearLayout) findViewById(R.id.cxrds_ll_content);
		// May be null if the extra is missing; showData then reveals an empty screen instead of
		// failing.
		record = (BaseRecord) getIntent().getSerializableExtra("record");
		findViewById(R.id.cxrds_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		DataLoader.checkOfflineData(this, true, false, new RecordsDetailHKCallback(this));
	}

	void showData() {
		// The dialog is dismissed and the content shown before the null check, so a missing record
		// never leaves the screen stuck loading.
		dismissProgressDialog();
		findViewById(R.id.rlcontent).setVisibility(View.VISIBLE);
		// Earlier rows are removed so a repeated call does not stack duplicates.
		contentLayout.removeAllViews();
		if (record == null) {
			return;
		}
		addRow(getString(R.string.cx_car), record.carNo);
		addRow(getString(R.string.cx_submitter), record.submitName);
		// Date and time are joined with a space before addRow, so addRow's null check applies to
		// the joined text rather than to each part.
		addRow(getString(R.string.cx_date), record.submitDate + " " + record.submitTime);
		addRow(getString(R.string.cx_confirm_status), record.confirmStatus);
		((ListViewInScroller) findViewById(R.id.cxrds_lvis_products)).setAdapter(new RecordDetailAdapter(this, record.prods, 0));
	}

	void addRow(String label, String value) {
		TextView row = new TextView(this);
		// Each row reads label, full-width colon, value; a null value prints as nothing after the
		// colon.
		row.setText(label + "：" + (value == null ? "" : value));
		contentLayout.addView(row);
	}
}
