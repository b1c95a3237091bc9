/*
 * Edits the visit-memo reminder, a switch plus a time, against the server. onCreate loads the
 * current setting with RemindSettingRequest on a RequestThread. Replies come back through mHandler
 * to handleMessage, which fills the fields and views. Every switch or time change calls
 * saveSetting, which sends the full state (on/off and time) with SaveRemindSettingRequest. The
 * reply arrives in the same handleMessage.
 */
package com.wellavan.base.login.fragment.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.request.RequestThread;
import com.wellavan.base.login.request2.OptCodeMessageEmptyResult;
import com.wellavan.base.login.request2.RemindSettingRequest;
import com.wellavan.base.login.request2.RemindSettingResponse;
import com.wellavan.base.login.request2.SaveRemindSettingRequest;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.CustomerToast;

/**
 * 拜访备忘提醒：开关和提醒时间，读取和修改都以服务器为准
 */
public class VisitMemoTiXingSettingActy extends WqBaseActivity implements View.OnClickListener {
	/**
	 * Defaults shown until the server reply overwrites them. They are also what is saved if the
	 * load fails.
	 */
	boolean enabled = false;
	String time = "08:00";
	View timeRow;
	ImageView switchView;
	TextView timeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.login_visit_memo_tixing);
		timeRow = findViewById(R.id.visit_memotx_time_row);
		switchView = (ImageView) findViewById(R.id.visit_memotx_switch);
		timeView = (TextView) findViewById(R.id.visit_memotx_time);
		timeView.setText(time);
		switchView.setOnClickListener(this);
		timeRow.setOnClickListener(this);
		findViewById(R.id.visit_memotx_back).setOnClickListener(this);
		// Must run before the request below, because the thread posts its result to mHandler.
		initializeHandler();
		showProgressDialog(getString(R.string.login_loading));
		new RequestThread(mHandler, new RemindSettingRequest()).start();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.visit_memotx_back) {
			back();
		} else if (id == R.id.visit_memotx_switch) {
			// The switch is flipped and drawn before the server answers. saveSetting then sends
			// the new value.
			enabled = !enabled;
			updateSwitch();
			saveSetting();
		} else if (id == R.id.visit_memotx_time_row) {
			// VisitMemoTimeClickListener receives this activity. updateTimeView is its entry point
			// for showing and saving the picked time.
			LoginUtils.showTimePicker(this, timeView, time, new VisitMemoTimeClickListener(this));
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs for every message, so both the loading and submitting dialogs are closed.
		dismissProgressDialog();
		switch (msg.what) {
		// Load reply. A code of "1" counts as success. isOpen "1" turns the switch on, and any
		// other value turns it off.
		case 38:
			RemindSettingResponse response = (RemindSettingResponse) msg.obj;
			if (response != null && "1".equals(response.code)) {
				enabled = "1".equals(response.isOpen);
				// An empty remindTime keeps the current time, for example the default 08:00.
				if (!TextUtils.isEmpty(response.remindTime)) {
					time = response.remindTime;
					timeView.setText(time);
				}
				updateSwitch();
			} else {
				// Uses the server message when there is one, otherwise a generic failure string.
				// Null is checked first so a missing reply does not throw.
				CustomerToast.showToast(mContext, response == null || TextUtils.isEmpty(response.message)
						? getString(R.string.getdata_fail_2) : response.message);
			}
			break;
		// Save reply. It is only a toast: the local state already holds the saved values.
		case 39:
			OptCodeMessageEmptyResult result = (OptCodeMessageEmptyResult) msg.obj;
			if (result != null && "1".equals(result.code)) {
				CustomerToast.showToast(mContext, getString(R.string.submit_success));
			} else {
				CustomerToast.showToast(mContext, result == null || TextUtils.isEmpty(result.message)
						? getString(R.string.label_daily_24) : result.message);
			}
			break;
		}
	}

	private void updateSwitch() {
		switchView.setImageResource(enabled ? R.drawable.setting_switch_on : R.drawable.setting_switch_off);
		// The time row is shown only while the reminder is on.
		timeRow.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	/** 选择时间后显示并保存 */
	final void updateTimeView() {
		timeView.setText(time);
		saveSetting();
	}

	final void saveSetting() {
		showProgressDialog(getString(R.string.login_submitting));
		// enabled is sent as "1" or "0", together with the current time string.
		new RequestThread(mHandler, new SaveRemindSettingRequest(enabled ? "1" : "0", time)).start();
	}
}
