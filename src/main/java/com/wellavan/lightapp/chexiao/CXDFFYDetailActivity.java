/*
 * Shows one record as a read-only list of label and value rows. onCreate reads the "id" extra,
 * shows a progress dialog and starts a RequestThread with a detail query. The handler then closes
 * the dialog and either fills rows through show or shows a toast. The action button of the shared
 * layout is hidden, so this screen only reads.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.Toast;
import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.model.DocumentDetail;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.response.CarSaleQueryRequest;
import com.wellavan.lightapp.chexiao.response.DocumentDetailResponse;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

/**
 * 兑付费用详情：单号、客户、费用类型、金额、时间、提交人与备注。
 */
public class CXDFFYDetailActivity extends WqBaseActivity {

	LinearLayout contentLayout;

	/**
	 * Created as a field while the activity is built on the main thread, so it runs on the main
	 * looper. It closes the progress dialog for every message but acts only on what 27, the same
	 * value given to the request in onCreate. Success needs isSuccess, code "1" and a non-null
	 * detail. Otherwise the server message is shown, or the generic network tip when that message
	 * is empty.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			if (msg.what == 27) {
				DocumentDetailResponse r = (DocumentDetailResponse) msg.obj;
				if (r.isSuccess() && "1".equals(r.code) && r.detail != null) {
					show(r.detail);
				} else {
					CustomerToast.showToastWithDuration(CXDFFYDetailActivity.this, CommonUtils.isEmpty(r.message) ? getString(R.string.net_connect_error_tips) : r.message, Toast.LENGTH_LONG);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_doc_detail);
		((TextView) findViewById(R.id.cxdd_tv_title)).setText(R.string.cx_record_detail);
		contentLayout = (LinearLayout) findViewById(R.id.cxdd_ll_content);
		findViewById(R.id.cxdd_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The layout is shared with screens that have an action. Here it is hidden before any data
		// arrives, so it is never clickable.
		findViewById(R.id.cxdd_tv_action).setVisibility(View.GONE);
		HashMap<String, String> query = new HashMap<String, String>();
		query.put("id", getIntent().getStringExtra("id"));
		showProgressDialog(getString(R.string.cx_loading));
		new RequestThread(handler, new CarSaleQueryRequest(27, "huoQuDuiFuFeiYongDetail.action", LoginSettings.getInstance().getToken(ExmobiApp.getInstance()), query)).start();
	}

	void show(DocumentDetail d) {
		addRow(getString(R.string.cx_code), d.code);
		addRow(getString(R.string.cx_customer), d.contactEntityName);
		addRow(getString(R.string.cx_fee_type), d.typeName);
		addRow(getString(R.string.cx_amount), d.amount);
		addRow(getString(R.string.cx_date), d.date);
		addRow(getString(R.string.cx_submitter), d.empName);
		addRow(getString(R.string.cx_remark), d.remark);
	}

	/**
	 * Appends a plain TextView reading label, colon, value to contentLayout. A null value prints
	 * as an empty string, so the label still appears; a null remark, for example, shows the remark
	 * label and colon only.
	 */
	void addRow(String label, String value) {
		TextView row = new TextView(this);
		row.setText(label + "：" + (value == null ? "" : value));
		contentLayout.addView(row);
	}
}
