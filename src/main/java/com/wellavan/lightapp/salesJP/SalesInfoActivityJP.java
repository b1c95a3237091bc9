/*
 * Final step of a competitor report: shows the customer and total, takes a remark, and after
 * confirmation submits everything. save reads the products again from JxcCache under the same key
 * the cart used, builds form parameters on the main thread and posts them from a worker thread;
 * the parsed SaveResult goes to SalesInfoHandler with what 1008.
 */
package com.wellavan.lightapp.salesJP;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.salesJP.protocol.response.SaveResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 竞品上报的单据信息：客户、合计、备注；保存结果交给 SalesInfoHandler。
 */
public class SalesInfoActivityJP extends WqBaseActivity {

	String cacheId;
	boolean finishAfterSave;
	CustomerInfo customer;
	EditText inputEditText;
	Button saveButton;
	ArrayList<String> picPaths = new ArrayList<String>();
	ConfirmDialog saveDialog;
	private SalesInfoHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_layout_info);
		handler = new SalesInfoHandler(this);
		finishAfterSave = getIntent().getBooleanExtra("isSeniorVisit", false);
		// Chosen from the same isSeniorVisit flag as in SalesCartActivityJP, so both screens read
		// the same cached products.
		cacheId = finishAfterSave ? "sales_jp_sv_cache" : "sales_jp_cache";
		customer = (CustomerInfo) getIntent().getSerializableExtra("customer");
		if (customer == null) {
			// An empty customer is used when none was passed, so the name and id reads below do
			// not fail.
			customer = new CustomerInfo();
		}
		((TextView) findViewById(R.id.sales_topbar_tv_center)).setText(getString(R.string.sales_jp_func));
		findViewById(R.id.sales_topbar_img_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		((TextView) findViewById(R.id.sales_info_customer_tv)).setText(customer.name);
		((TextView) findViewById(R.id.sales_info_amount_tv)).setText("¥" + PriceUtils.formatTotalPrice(cacheId));
		inputEditText = (EditText) findViewById(R.id.sales_info_remark_et);
		inputEditText.addTextChangedListener(new SalesInfoTextWatcher(this));
		saveButton = (Button) findViewById(R.id.submit);
		saveDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.sales_submit_ask),
				ConfirmDialog.TYPE_DEFAULT, new ConfirmDialog.ButtonClickListener() {
					@Override
					public void onClick(View v) {
						saveDialog.dismiss();
						if (v.getId() == R.id.button1) {
							save();
						}
					}
				});
		saveDialog.setOnDismissListener(new SalesInfoDismissListener(this));
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled before the dialog opens so a second tap cannot open it twice; only the
				// first dialog button leads to save.
				saveButton.setEnabled(false);
				saveDialog.show();
			}
		});
	}

	void save() {
		saveButton.setEnabled(false);
		showProgressDialog(getString(R.string.compons_loading));
		final HashMap<String, String> params = new HashMap<String, String>();
		// A null customer id or name is sent as an empty string.
		params.put("sales.cmId", customer.id == null ? "" : customer.id);
		params.put("sales.cmName", customer.name == null ? "" : customer.name);
		params.put("sales.remark", inputEditText.getText().toString());
		// The amount is recomputed from the cache at submit time rather than taken from the text
		// shown on screen.
		params.put("sales.amount", String.valueOf(PriceUtils.sumItemAmount(cacheId)));
		params.put("sales.seniorVisitId", getIntent().getStringExtra("seniorVisitId") == null ? ""
				: getIntent().getStringExtra("seniorVisitId"));
		JSONArray products = new JSONArray();
		List<JxcCacheRecord> items = JxcCache.getInstance(mContext).loadPdCaches(cacheId);
		try {
			// Each cached product becomes {id: code, name, price, count}; two products yield a
			// two-element array sent as one string parameter.
			for (int i = 0; items != null && i < items.size(); i++) {
				JxcCacheRecord item = items.get(i);
				JSONObject p = new JSONObject();
				p.put("id", item.getCode());
				p.put("name", item.getName());
				p.put("price", item.getPrice());
				p.put("count", item.getQuantity());
				products.put(p);
			}
		} catch (Exception e) {
			// 无法写入的行不提交
		}
		params.put("sales.products", products.toString());
		// The token is read on the main thread before the worker starts; params is final so the
		// worker can use it.
		final String token = LoginSettings.getInstance().getToken(this);
		new Thread() {
			@Override
			public void run() {
				SaveResult result = new SaveResult();
				try {
					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("auth-code", token);
					String body = HttpHelper.postForm(AppConfig.getServerUrl() + "/app/jp/client/v1/saveSales.action",
							headers, params);
					// The enabled flag carries the outcome of SaveResult.accepts to the handler.
					result.setEnabled(result.accepts(body));
				} catch (Exception e) {
					// Any exception marks the result disabled with a connection-timeout message.
					result.setEnabled(false);
					result.errorMessage = getString(R.string.connect_timeout);
				}
				handler.obtainMessage(1008, result).sendToTarget();
			}
		}.start();
	}
}
