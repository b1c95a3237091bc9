/*
 * Loads a payment code for the receive id passed in, then polls the payment state until the server
 * reports paid or failed. Network calls run on plain threads and hand their results back through
 * runOnUiThread. The volatile flags polling, queryReady and paid coordinate those threads with the
 * UI thread. A paid state sends pay_success with the amount, dataId and receiveId to PayTypeView
 * through EventBus, then closes. Back, a failed state and onDestroy each stop polling by clearing
 * polling.
 */
package com.wellavan.lightapp.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.pay.view.PayTypeView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The payment-code screen (opened with "receiveId", "dataId", "cmName" extras): shows the code
 * for the order, polls its payment state and reports pay_success / pay_failure on the EventBus.
 * First written minimally for the H5 pay plugin (h5.util.WqToPay).
 */
public class PayCodeActivity extends WqBaseActivity {
	static final String CODE_PATH = "/app/pay/v1/getPayCode.action";
	static final String STATE_PATH = "/app/pay/v1/getPayState.action";

	public String orderNo;
	String dataId;
	String amount = "";
	volatile boolean polling;
	volatile boolean queryReady;
	volatile boolean paid;
	long queryDelay = 3000;
	TextView codeText;
	TextView stateText;
	View retryView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_code_activity);
		orderNo = getIntent().getStringExtra("receiveId");
		dataId = getIntent().getStringExtra("dataId");
		String cmName = getIntent().getStringExtra("cmName");
		((TextView) findViewById(R.id.pay_customer)).setText(cmName == null ? "" : cmName);
		codeText = (TextView) findViewById(R.id.pay_code);
		stateText = (TextView) findViewById(R.id.pay_state);
		retryView = findViewById(R.id.pay_retry);
		retryView.setOnClickListener(new RetryClickListener(this));
		findViewById(R.id.pay_back).setOnClickListener(new BackClickListener(this));
		// An empty or missing receiveId goes to prepay, which only shows retry, instead of
		// querying with an empty id.
		if (TextUtils.isEmpty(orderNo)) {
			prepay();
		} else {
			loadPayCode(orderNo);
		}
	}

	/** Without an order number there is nothing to show a code for: ask again via retry. */
	void prepay() {
		retryView.setVisibility(View.VISIBLE);
		stateText.setText(getString(R.string.pay_code_no_order));
	}

	void loadPayCode(final String receiveId) {
		// Retry is hidden while a load is in flight and shown again if the load fails.
		retryView.setVisibility(View.GONE);
		new Thread() {
			@Override
			public void run() {
				final JSONObject data = post(CODE_PATH, receiveId);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (data == null) {
							retryView.setVisibility(View.VISIBLE);
							stateText.setText(getString(R.string.pay_code_failed));
							return;
						}
						// amount is kept exactly as sent and later passed unchanged in
						// finishWithResult.
						amount = data.optString("amount");
						codeText.setText(data.optString("code_url"));
						stateText.setText(getString(R.string.pay_code_waiting));
						startPolling();
					}
				});
			}
		}.start();
	}

	void startPolling() {
		// This guard makes sure that repeated successful loads, for example after a retry, start
		// one poller rather than two.
		if (!polling) {
			polling = true;
			queryReady = true;
			new Thread(new PollRunnable(this)).start();
		}
	}

	/** Asks the server for the payment state; finishes with pay_success once paid. */
	void queryPayState() {
		// Stops once the order is paid or the screen is closing, so a late round starts no request
		// and no UI work.
		if (paid || isFinishing()) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				final JSONObject data = post(STATE_PATH, orderNo);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// pay_state "1" ends as success and "2" as failure. Any other value, or a
						// failed request, leaves polling set, so nothing changes in this round.
						if (data != null && "1".equals(data.optString("pay_state"))) {
							paid = true;
							polling = false;
							finishWithResult("pay_success");
						} else if (data != null && "2".equals(data.optString("pay_state"))) {
							polling = false;
							new ConfirmDialog(mContext, "", getString(R.string.pay_code_failure), ConfirmDialog.STYLE_DEFAULT,
									new PayFailureDialogListener(PayCodeActivity.this)).show();
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Runs on a worker thread. It returns null when the request throws, the body is not JSON, or
	 * code is not "1". A successful reply without data gives an empty object, so callers can tell
	 * success with no data apart from failure.
	 */
	JSONObject post(String path, String receiveId) {
		try {
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("auth-code", auth_code);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("receive_id", receiveId == null ? "" : receiveId);
			JSONObject obj = new JSONObject(HttpHelper.postForm(AppConfig.getServerUrl() + path, headers, params));
			if (!"1".equals(obj.optString("code"))) {
				return null;
			}
			JSONObject data = obj.optJSONObject("data");
			return data == null ? new JSONObject() : data;
		} catch (Exception e) {
			return null;
		}
	}

	public void back() {
		polling = false;
		finish();
	}

	/** Tells the PayTypeView that opened this screen how the payment ended, then closes. */
	void finishWithResult(String result) {
		// polling is cleared first so the poller stops before the event goes out. A null dataId or
		// orderNo is sent as an empty string.
		polling = false;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("amount", amount);
		params.put("dataId", dataId == null ? "" : dataId);
		params.put("receiveId", orderNo == null ? "" : orderNo);
		List<Class<?>> targets = new ArrayList<Class<?>>();
		targets.add(PayTypeView.class);
		// The event name is the result string, for example pay_success.
		EventBus.getInstance().post(result, params, targets);
		finish();
	}

	@Override
	protected void onDestroy() {
		// polling is cleared so a running poller can see that the screen is gone.
		polling = false;
		super.onDestroy();
	}
}
