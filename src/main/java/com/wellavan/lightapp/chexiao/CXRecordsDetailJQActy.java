/*
 * Shows one coupon-exchange record fetched by id. onCreate sends request code 18 with the "id"
 * extra on a RequestThread and hands the reply to a new RecordsDetailJQHandler. showData rebuilds
 * the label rows from bill and feeds details to the product list, so both fields must be set
 * before it runs.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.adapter.RecordDetailAdapter;
import com.wellavan.lightapp.chexiao.model.ExtraRecordB;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.net.response.JQRecordDetailResponse;
import com.wellavan.lightapp.chexiao.response.CarSaleQueryRequest;
import com.wellavan.lightapp.kehu.view.ListViewInScroller;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.HashMap;
import java.util.List;

/**
 * 奖券兑换详情：客户、车辆、兑换单号、提交人与时间、兑换的产品与奖券数。
 */
public class CXRecordsDetailJQActy extends WqBaseActivity {

	JQRecordDetailResponse detailResponse;
	/**
	 * Read by showData without a null check, so showData must not run before the reply has filled
	 * it.
	 */
	ExtraRecordB bill;
	/**
	 * Product lines shown under the header rows; passed to RecordDetailAdapter with mode 0.
	 */
	List<ProductDetail> details;
	LinearLayout contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_record_detail_simple);
		((TextView) findViewById(R.id.cxrds_tv_title)).setText(R.string.cx_title_jq_detail);
		contentLayout = (LinearLayout) findViewById(R.id.cxrds_ll_content);
		findViewById(R.id.cxrds_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		HashMap<String, String> query = new HashMap<String, String>();
		// The record list passes the record's exchangeNo under "id", and that value is sent to the
		// server unchanged.
		query.put("id", getIntent().getStringExtra("id"));
		// showData does not close this dialog.
		showProgressDialog(getString(R.string.cx_loading));
		// A new handler instance is made for each request; code 18 tags the reply.
		new RequestThread(new RecordsDetailJQHandler(this), new CarSaleQueryRequest(18, "huoQuJiangJuanDuiHuanDetail.action", LoginSettings.getInstance().getToken(ExmobiApp.getInstance()), query)).start();
	}

	void showData() {
		// Cleared first so a second showData replaces the rows instead of adding more.
		contentLayout.removeAllViews();
		addRow(getString(R.string.cx_customer), bill.cmName);
		addRow(getString(R.string.cx_car), bill.carNo);
		addRow(getString(R.string.exchange_no), bill.exchangeNo);
		addRow(getString(R.string.cx_submitter), bill.submitName);
		// Date and time become one row joined by a space.
		addRow(getString(R.string.cx_date), bill.submitDate + " " + bill.submitTime);
		((ListViewInScroller) findViewById(R.id.cxrds_lvis_products)).setAdapter(new RecordDetailAdapter(this, details, 0));
	}

	void addRow(String label, String value) {
		TextView row = new TextView(this);
		// A null value shows as an empty text after the full-width colon.
		row.setText(label + "：" + (value == null ? "" : value));
		contentLayout.addView(row);
	}
}
