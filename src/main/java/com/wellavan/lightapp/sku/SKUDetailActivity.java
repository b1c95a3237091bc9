/*
 * Shows one SKU analysis record. onCreate reads skuId, shows a progress dialog and starts a
 * RequestThread with FetchSkuRequest, whose reply reaches the handler under what 4097. The details
 * are shown only when the reply parsed, its code is "1" and data is present. Otherwise the server
 * message is toasted.
 */
package com.wellavan.lightapp.sku;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.sku.net.FetchSkuRequest;
import com.wellavan.lightapp.sku.net.RequestThread;
import com.wellavan.lightapp.sku.net.response.FetchSkuResponse;
import com.wellavan.lightapp.view.CustomerToast;

import org.json.JSONObject;

/**
 * 一条SKU分析记录的详情，按 skuId 从服务器取。
 */
public class SKUDetailActivity extends WqBaseActivity {

	TextView titleView;
	TextView countView;
	TextView submitView;
	String skuId;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Other what values return early and leave the progress dialog showing; only the 4097
			// reply dismisses it.
			if (msg.what != 4097) {
				return;
			}
			dismissProgressDialog();
			FetchSkuResponse result = (FetchSkuResponse) msg.obj;
			if (result.isSuccess() && "1".equals(result.status) && result.data != null) {
				show(result.data);
			} else {
				CustomerToast.showToast(mContext, result.message);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sku_layout_detail);
		skuId = getIntent().getStringExtra("skuId");
		findViewById(R.id.sku_topbar_img_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleView = (TextView) findViewById(R.id.sku_detail_title_tv);
		countView = (TextView) findViewById(R.id.sku_detail_count_tv);
		submitView = (TextView) findViewById(R.id.sku_detail_submit_tv);
		showProgressDialog(getString(R.string.compons_loading));
		new RequestThread(handler, new FetchSkuRequest(LoginSettings.getInstance().getToken(this), skuId)).start();
	}

	void show(JSONObject data) {
		titleView.setText(data.optString("title"));
		// Missing counts show as 0 through optInt; standardCount 12 and reportCount 9 put 12 and 9
		// after the two labels.
		countView.setText(getString(R.string.standard_sku_count) + "：" + data.optInt("standardCount") + "  "
				+ getString(R.string.report_sku_count) + "：" + data.optInt("reportCount"));
		submitView.setText(getString(R.string.submit_date_1) + "：" + data.optString("submitDate") + "  "
				+ data.optString("submitter"));
	}
}
