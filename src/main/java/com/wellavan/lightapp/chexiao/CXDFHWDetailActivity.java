/*
 * Loads one record by the "id" extra, lists its fields, and offers an action button to confirm it.
 * The handler acts on two replies. Reply 29 fills the rows through show, which also stores the
 * record in order and decides whether the button is visible. Reply 48 is read as a save result and
 * hides the button on success. A click on the button opens a ConfirmDialog with
 * CXDFHWDetailDialogListener, and onDialogConfirm sends the confirm request for the stored order.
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
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.model.ChexiaoOrder;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.response.CarSaleQueryRequest;
import com.wellavan.lightapp.chexiao.response.ConfirmExchangeRequest;
import com.wellavan.lightapp.chexiao.response.FormDetailResponse;
import com.wellavan.lightapp.chexiao.response.SaveResultResponse;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 兑付货物详情：单据字段；有权限时可确认兑付。
 */
public class CXDFHWDetailActivity extends WqBaseActivity {

	LinearLayout contentLayout;
	TextView actionView;
	/**
	 * Set only in show, so it stays null until a detail reply succeeds; onDialogConfirm checks for
	 * that.
	 */
	ChexiaoOrder order;

	/**
	 * Field-created on the main thread, so it runs on the main looper. It closes the progress
	 * dialog for every message, whichever reply it is.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			if (msg.what == 29) {
				FormDetailResponse r = (FormDetailResponse) msg.obj;
				if (r.isSuccess() && "1".equals(r.code) && r.form != null) {
					show(r.form);
				} else {
					CustomerToast.showToastWithDuration(CXDFHWDetailActivity.this, CommonUtils.isEmpty(r.message) ? getString(R.string.net_connect_error_tips) : r.message, Toast.LENGTH_LONG);
				}
			} else if (msg.what == 48) {
				SaveResultResponse r = (SaveResultResponse) msg.obj;
				if (r.isSuccess() && "1".equals(r.code)) {
					CustomerToast.showToastWithDuration(CXDFHWDetailActivity.this, getString(R.string.cx_submit_ok), Toast.LENGTH_LONG);
					// After a successful confirm, hiding the button keeps the same record from
					// being confirmed again from this screen.
					actionView.setVisibility(View.GONE);
				} else {
					CustomerToast.showToastWithDuration(CXDFHWDetailActivity.this, CommonUtils.isEmpty(r.message) ? getString(R.string.cx_submit_fail) : r.message, Toast.LENGTH_LONG);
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
		actionView = (TextView) findViewById(R.id.cxdd_tv_action);
		// Hidden until show decides its visibility, so it cannot be clicked before order is set.
		actionView.setVisibility(View.GONE);
		actionView.setText(R.string.cx_confirm_dfhw);
		findViewById(R.id.cxdd_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		actionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ConfirmDialog(CXDFHWDetailActivity.this, "", getString(R.string.cx_confirm_dfhw_ask), ConfirmDialog.TYPE_TWO_BUTTONS, new CXDFHWDetailDialogListener(CXDFHWDetailActivity.this)).show();
			}
		});
		HashMap<String, String> query = new HashMap<String, String>();
		query.put("id", getIntent().getStringExtra("id"));
		showProgressDialog(getString(R.string.cx_loading));
		new RequestThread(handler, new CarSaleQueryRequest(29, "huoQuDuiFuHuoWuDetail.action", token(), query)).start();
	}

	String token() {
		return LoginSettings.getInstance().getToken(ExmobiApp.getInstance());
	}

	void show(ChexiaoOrder form) {
		order = form;
		// Old rows are cleared first, so a second call to show replaces rather than appends.
		contentLayout.removeAllViews();
		addRow(getString(R.string.cx_code), form.no);
		addRow(getString(R.string.cx_customer), form.cmName);
		addRow(getString(R.string.cx_product), form.prodName);
		addRow(getString(R.string.cx_date), form.date);
		addRow(getString(R.string.cx_submitter), form.submitName);
		// Extra server fields follow the fixed rows in the map's iteration order, each using its
		// key as the label.
		for (Map.Entry<String, String> e : form.fields.entrySet()) {
			addRow(e.getKey(), e.getValue());
		}
		// Visible only when hcStatus is not "1" and CarSaleHelper.canConfirmGoodsDfhw returns
		// true. A null hcStatus counts as not "1".
		actionView.setVisibility(!"1".equals(form.hcStatus) && CarSaleHelper.canConfirmGoodsDfhw() ? View.VISIBLE : View.GONE);
	}

	void addRow(String label, String value) {
		TextView row = new TextView(this);
		row.setText(label + "：" + (value == null ? "" : value));
		contentLayout.addView(row);
	}

	void onDialogConfirm() {
		// Ignores a confirm that arrives before the detail has loaded.
		if (order == null) {
			return;
		}
		showProgressDialog(getString(R.string.cx_submitting));
		new RequestThread(handler, new ConfirmExchangeRequest(token(), token(), order.id, order.modifyTimeStr, "", "1")).start();
	}
}
