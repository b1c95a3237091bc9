package com.wellavan.lightapp.kehu;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.base.WqBaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Business registration details of the credit "id" / "credit_id", as the credit search answers
 * them. "returnTo" names the requester the screen answers to.
 */
public class CMCreditDetailActivity extends WqBaseActivity {

	String id;
	String creditId;
	String returnTo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_credit_detail);
		initializeHandler();
		id = getIntent().getStringExtra("id");
		creditId = getIntent().getStringExtra("credit_id");
		returnTo = getIntent().getStringExtra("returnTo");
		findViewById(R.id.ccd_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		loadDetail();
	}

	void loadDetail() {
		showProgressDialog(getString(R.string.ccd_loading));
		final HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("auth-code", auth_code);
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("credit_id", creditId);
		new Thread() {
			@Override
			public void run() {
				String text = null;
				try {
					text = HttpHelper.postForm(AppConfig.getServerUrl()
							+ "/app/cm/client/cm_searchCreditData.action", headers, params);
				} catch (Exception e) {
				}
				mHandler.sendMessage(mHandler.obtainMessage(13, text));
			}
		}.start();
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 13) {
			return;
		}
		dismissProgressDialog();
		TextView messageView = (TextView) findViewById(R.id.ccd_tv_message);
		try {
			JSONObject root = new JSONObject((String) msg.obj);
			JSONArray credits = root.optJSONArray("credit_data");
			if (!"1".equals(root.optString("code")) || credits == null || credits.length() == 0) {
				messageView.setText(root.optString("message"));
				messageView.setVisibility(View.VISIBLE);
				return;
			}
			JSONObject baseinfo = credits.getJSONObject(0).getJSONObject("baseinfo");
			((TextView) findViewById(R.id.ccd_tv_name)).setText(baseinfo.optString("name", ""));
			((TextView) findViewById(R.id.ccd_tv_oper_name)).setText(baseinfo.optString("oper_name", ""));
			((TextView) findViewById(R.id.ccd_tv_status)).setText(baseinfo.optString("status", ""));
			((TextView) findViewById(R.id.ccd_tv_econ_kind)).setText(baseinfo.optString("econ_kind", ""));
			((TextView) findViewById(R.id.ccd_tv_regist_capi)).setText(baseinfo.optString("regist_capi", ""));
			((TextView) findViewById(R.id.ccd_tv_start_date)).setText(baseinfo.optString("start_date", ""));
			((TextView) findViewById(R.id.ccd_tv_addresses)).setText(baseinfo.optString("addresses", ""));
			((TextView) findViewById(R.id.ccd_tv_scope)).setText(baseinfo.optString("scope", ""));
			messageView.setVisibility(View.GONE);
		} catch (Exception e) {
			messageView.setText(R.string.net_error);
			messageView.setVisibility(View.VISIBLE);
		}
	}
}
