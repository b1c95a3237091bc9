/*
 * Shows one delivery note for receipt confirmation, read from the orderId extra. onCreate fetches
 * the detail through HdRequestTask under MSG_DETAIL, and DetailHandler fills the header and a
 * plain text list from the reply's JSON. The confirm button stays hidden until the detail marks
 * the note as unconfirmed. A successful MSG_CONFIRM reply closes the screen, and both requests
 * send the same single orderId parameter.
 */
package com.wellavan.lightapp.dms.huidanqueren;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dms.huidanqueren.net.HdRequestTask;
import com.wellavan.lightapp.dms.huidanqueren.net.response.HdResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 回单确认详情: one delivery note (opened with "orderId") with its products and sent counts; the
 * confirm button reports the note as received.
 */
public class DMSHDOrderDetailActivity extends WqBaseActivity {

	/**
	 * Message codes that tell DetailHandler which request answered, since both requests share one
	 * handler.
	 */
	static final int MSG_DETAIL = 1002;
	static final int MSG_CONFIRM = 1003;

	TextView codeView;
	TextView titleView;
	TextView dateView;
	TextView confirmButton;
	ListView listView;
	/**
	 * This list backs the ArrayAdapter directly, so showDetail clears and refills it in place.
	 */
	List<String> lines = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	String orderId;
	DetailHandler handler = new DetailHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_hd_order_detail);
		orderId = getIntent().getStringExtra("orderId");
		((TextView) findViewById(R.id.dhd_tv_title)).setText(R.string.dms_hd_detail);
		codeView = (TextView) findViewById(R.id.dhd_tv_code);
		titleView = (TextView) findViewById(R.id.dhd_tv_customer);
		dateView = (TextView) findViewById(R.id.dhd_tv_date);
		confirmButton = (TextView) findViewById(R.id.dhd_tv_confirm);
		listView = (ListView) findViewById(R.id.dhd_lv_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines);
		listView.setAdapter(adapter);
		// Hidden until the detail arrives, so a note cannot be confirmed before it is shown.
		confirmButton.setVisibility(View.GONE);
		findViewById(R.id.dhd_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressDialog(getString(R.string.dms_submitting));
				// The confirm request shows its own progress text, and the handler dismisses it
				// when the reply comes back.
				new HdRequestTask(handler, MSG_CONFIRM, "confirmHdOrder.action", auth_code, params(), new HdResponse()).start();
			}
		});
		showProgressDialog(getString(R.string.dms_loading));
		new HdRequestTask(handler, MSG_DETAIL, "queryHdOrderDetail.action", auth_code, params(), new HdResponse()).start();
	}

	HashMap<String, String> params() {
		HashMap<String, String> p = new HashMap<String, String>();
		// A missing extra is sent as an empty string rather than null.
		p.put("orderId", orderId == null ? "" : orderId);
		return p;
	}

	void showDetail(JSONObject json) throws Exception {
		codeView.setText(json.optString("code"));
		titleView.setText(json.optString("title"));
		dateView.setText(json.optString("date"));
		lines.clear();
		JSONArray items = json.optJSONArray("items");
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject o = items.getJSONObject(i);
			// Each item becomes one text line: the name, two spaces, the sent-count label, then
			// the count and unit run together. For example, count 5 with unit pcs ends in "5pcs".
			lines.add(o.optString("name") + "  " + getString(R.string.fh_count) + o.optString("count") + o.optString("unit"));
		}
		adapter.notifyDataSetChanged();
		// only a note still waiting for its receipt can be confirmed
		confirmButton.setVisibility("0".equals(json.optString("confirmed")) ? View.VISIBLE : View.GONE);
	}

	class DetailHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			HdResponse response = (HdResponse) msg.obj;
			// A failed read and a result code other than "1" both end here with the server's
			// message or the timeout text. Nothing else changes, so after a failed confirm the
			// screen stays open for another try.
			if (!response.isSuccess() || !"1".equals(response.resultCode)) {
				showToast(CommonUtils.isBlank(response.message) ? getString(R.string.connect_timeout) : response.message);
				return;
			}
			if (msg.what == MSG_DETAIL) {
				try {
					// A malformed items element throws out of showDetail after the header fields
					// are already set, and the timeout text is shown.
					showDetail(response.json);
				} catch (Exception e) {
					showToast(getString(R.string.connect_timeout));
				}
			} else if (msg.what == MSG_CONFIRM) {
				showToast(getString(R.string.dms_hd_confirmed));
				// The screen closes only after the server accepts the confirmation.
				finish();
			}
		}
	}
}
