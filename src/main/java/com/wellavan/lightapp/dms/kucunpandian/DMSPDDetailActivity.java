/*
 * Shows one stock-count record. onCreate posts the record id to queryPdDetail.action with a
 * PdDetailResponse as the reply object. When status is "1", DetailHandler fills in the bill code,
 * the submit line and the product list. items is the list PdDetailAdapter was built on, so it is
 * cleared and refilled in place, and then the adapter is notified.
 */
package com.wellavan.lightapp.dms.kucunpandian;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dms.kucunpandian.adapter.PdDetailAdapter;
import com.wellavan.lightapp.dms.kucunpandian.http.PdRequestTask;
import com.wellavan.lightapp.dms.kucunpandian.http.response.PdDetailResponse;
import com.wellavan.lightapp.product.model.ProductItem2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 盘点详情: the head of one stock-count record and its counted products, opened with the
 * record "id" and the "menuId".
 */
public class DMSPDDetailActivity extends WqBaseActivity {

	TextView codeView;
	TextView submitView;
	ListView listView;
	List<ProductItem2> items = new ArrayList<ProductItem2>();
	PdDetailAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_pd_detail);
		((TextView) findViewById(R.id.dpd_tv_title)).setText(R.string.dms_pd_detail);
		codeView = (TextView) findViewById(R.id.dpd_tv_code);
		submitView = (TextView) findViewById(R.id.dpd_tv_submit);
		listView = (ListView) findViewById(R.id.dpd_lv_list);
		adapter = new PdDetailAdapter(this, items);
		listView.setAdapter(adapter);
		findViewById(R.id.dpd_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		HashMap<String, String> params = new HashMap<String, String>();
		// A missing id or menuId is sent as "" instead of leaving the key out.
		params.put("id", getIntent().getStringExtra("id") == null ? "" : getIntent().getStringExtra("id"));
		params.put("menu_id", getIntent().getStringExtra("menuId") == null ? "" : getIntent().getStringExtra("menuId"));
		showProgressDialog(getString(R.string.dms_loading));
		// DetailHandler does not check message code 36 because it serves only this request.
		// reply() makes the task fill a PdDetailResponse, so the cast in the handler holds.
		new PdRequestTask(new DetailHandler(), 36, "queryPdDetail.action", auth_code, params).reply(new PdDetailResponse()).start();
	}

	class DetailHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed before either branch, so the dialog also closes on failure.
			dismissProgressDialog();
			PdDetailResponse response = (PdDetailResponse) msg.obj;
			if (response.isSuccess() && "1".equals(response.status)) {
				codeView.setText(response.billCode);
				// The date and the submitter follow the label, separated by three spaces; a key
				// missing from the reply shows as empty text.
				submitView.setText(getString(R.string.submit_date) + "：" + response.submitDate + "   " + response.submitter);
				items.clear();
				items.addAll(response.items);
				adapter.notifyDataSetChanged();
			} else {
				// A blank server message falls back to the timeout text.
				showToast(CommonUtils.isBlank(response.message) ? getString(R.string.connect_timeout) : response.message);
			}
		}
	}
}
