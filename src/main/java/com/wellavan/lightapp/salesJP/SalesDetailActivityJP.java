/*
 * Loads one competitor report from the server on a background thread and fills five text views
 * from the reply on the main thread. The request sends both the salesId and the salesNo extras,
 * each as an empty string when absent, and a progress dialog stays up until the handler runs.
 */
package com.wellavan.lightapp.salesJP;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.CustomerToast;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 一张竞品上报单的详情，按 salesId（单据里按 salesNo）从服务器取：客户、单号、金额、日期、备注。
 */
public class SalesDetailActivityJP extends WqBaseActivity {

	TextView titleView;
	TextView codeView;
	TextView amountView;
	TextView dateView;
	TextView remarkView;
	String salesId;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			JSONObject json = (JSONObject) msg.obj;
			// Fields are filled only when code is "1" and data is an object; otherwise a toast
			// shows the server message, or a connection timeout when the request failed or the
			// body was not JSON.
			if (json != null && "1".equals(json.optString("code")) && json.optJSONObject("data") != null) {
				JSONObject data = json.optJSONObject("data");
				titleView.setText(data.optString("title"));
				codeView.setText(data.optString("code"));
				// The amount is shown as the server sent it, with a yuan sign in front.
				amountView.setText("¥" + data.optString("amount"));
				dateView.setText(data.optString("date"));
				remarkView.setText(data.optString("remark"));
			} else {
				CustomerToast.showToast(mContext, json == null ? getString(R.string.connect_timeout) : json.optString("message"));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_jp_layout_detail);
		salesId = getIntent().getStringExtra("salesId");
		findViewById(R.id.sales_topbar_img_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleView = (TextView) findViewById(R.id.title_tv);
		codeView = (TextView) findViewById(R.id.code_tv);
		amountView = (TextView) findViewById(R.id.je_tv);
		dateView = (TextView) findViewById(R.id.submit_tv);
		remarkView = (TextView) findViewById(R.id.remark_tv);
		showProgressDialog(getString(R.string.compons_loading));
		// Read on the main thread before the worker starts.
		final String token = LoginSettings.getInstance().getToken(this);
		new Thread() {
			@Override
			public void run() {
				JSONObject json = null;
				try {
					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("auth-code", token);
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("condition.id", salesId == null ? "" : salesId);
					params.put("condition.salesNo", getIntent().getStringExtra("salesNo") == null ? "" : getIntent().getStringExtra("salesNo"));
					json = new JSONObject(HttpHelper.postForm(
							AppConfig.getServerUrl() + "/app/jp/client/v1/getSalesDetail.action", headers, params));
				} catch (Exception e) {
					// Any failure, including a body that is not JSON, reaches the handler as null.
					json = null;
				}
				handler.obtainMessage(1003, json).sendToTarget();
			}
		}.start();
	}
}
