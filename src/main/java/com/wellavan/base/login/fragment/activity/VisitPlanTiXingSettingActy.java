/*
 * Edits the visit-plan reminder against the server: on/off, today or the day before, and a time.
 * onCreate starts a SendSettingRequest whose reply goes to a VisitPlanTiXingHandler built with
 * this activity. Every change to the switch, day or time calls saveSetting. saveSetting posts the
 * whole state with SaveSendSettingRequest to the same handler.
 */
package com.wellavan.base.login.fragment.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.request.RequestThread;
import com.wellavan.base.login.request2.SaveSendSettingRequest;
import com.wellavan.base.login.request2.SendSettingRequest;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 拜访计划提醒：开关、当天或前一天、提醒时间，读取和修改都以服务器为准
 */
public class VisitPlanTiXingSettingActy extends WqBaseActivity implements View.OnClickListener {
	boolean enabled = false;
	/** 0 当天，1 前一天 */
	int dayOffset = 1;
	String time = "18:00";
	View timeLayout;
	ImageView switchView;
	TextView dayText;
	TextView timeView;
	/**
	 * Replies for both load and save go here rather than to the base class's handler.
	 */
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.login_visit_plan_tixing);
		timeLayout = findViewById(R.id.visit_plantx_time_layout);
		switchView = (ImageView) findViewById(R.id.visit_plantx_switch);
		dayText = (TextView) findViewById(R.id.visit_plantx_day);
		timeView = (TextView) findViewById(R.id.visit_plantx_time);
		timeView.setText(time);
		switchView.setOnClickListener(this);
		findViewById(R.id.visit_plantx_back).setOnClickListener(this);
		findViewById(R.id.visit_plantx_day_row).setOnClickListener(this);
		findViewById(R.id.visit_plantx_time_row).setOnClickListener(this);
		handler = new VisitPlanTiXingHandler(this);
		showProgressDialog(getString(R.string.login_loading));
		new RequestThread(handler, new SendSettingRequest()).start();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.visit_plantx_back) {
			back();
		} else if (id == R.id.visit_plantx_switch) {
			enabled = !enabled;
			// The switch image and the time layout visibility follow the new value at once, before
			// the save request.
			switchView.setImageResource(enabled ? R.drawable.setting_switch_on : R.drawable.setting_switch_off);
			timeLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
			saveSetting();
		} else if (id == R.id.visit_plantx_day_row) {
			String[] days = { getString(R.string.visit_plantx_today), getString(R.string.visit_plantx_before) };
			// The list order matters: item 0 is today and item 1 is the day before. The tapped
			// index is stored directly as dayOffset.
			new AlertDialog.Builder(this).setItems(days, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dayOffset = which;
					dayText.setText(which == 0 ? R.string.visit_plantx_today : R.string.visit_plantx_before);
					saveSetting();
				}
			}).show();
		} else if (id == R.id.visit_plantx_time_row) {
			// VisitPlanTimeClickListener receives this activity and calls updateTimeView after a
			// time is picked.
			LoginUtils.showTimePicker(this, timeView, time, new VisitPlanTimeClickListener(this));
		}
	}

	/** 选择时间后显示并保存 */
	final void updateTimeView() {
		timeView.setText(time);
		saveSetting();
	}

	final void saveSetting() {
		showProgressDialog(getString(R.string.login_submitting));
		// dayOffset is shifted by one for the server. For example, the day before (1) is sent as
		// "2" and today (0) as "1".
		new RequestThread(handler, new SaveSendSettingRequest(enabled ? "1" : "0", String.valueOf(dayOffset + 1), time)).start();
	}

}
