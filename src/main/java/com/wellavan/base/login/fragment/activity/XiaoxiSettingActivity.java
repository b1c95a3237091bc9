/*
 * Shows the message settings. Two switches are stored on the device, and three rows lead to the
 * reminder pages. The sound/vibrate switch edits the shared SettingsFile from AppConfig. The
 * daily-report switch edits a DailyReminderSettings loaded once in onCreate. Both save immediately
 * and then call updateView, which redraws the switches and the repeat summary from those objects.
 */
package com.wellavan.base.login.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.config.SettingsFile;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.model.DailyReminderSettings;
import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 消息设置：新消息提醒方式（声音或振动）、日报提醒，以及自由打卡、拜访计划、拜访备忘的提醒设置
 */
public class XiaoxiSettingActivity extends WqBaseActivity implements View.OnClickListener {
	private ImageView soundSwitch;
	private ImageView dailySwitch;
	/**
	 * Loaded in onCreate. Toggles change this object and then save it.
	 */
	private DailyReminderSettings dailySettings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.login_xiaoxi_setting);
		soundSwitch = (ImageView) findViewById(R.id.xiaoxi_sound_switch);
		dailySwitch = (ImageView) findViewById(R.id.xiaoxi_daily_switch);
		soundSwitch.setOnClickListener(this);
		dailySwitch.setOnClickListener(this);
		findViewById(R.id.xiaoxi_back).setOnClickListener(this);
		findViewById(R.id.xiaoxi_zydk).setOnClickListener(this);
		findViewById(R.id.xiaoxi_visit_plan).setOnClickListener(this);
		findViewById(R.id.xiaoxi_visit_memo).setOnClickListener(this);
		dailySettings = DailyReminderSettings.loadSettings(this);
		updateView();
	}

	private void updateView() {
		// Only "1" shows the switch as on. Null or any other value shows it as off.
		soundSwitch.setImageResource("1".equals(AppConfig.getSettings().notificationStyle)
				? R.drawable.setting_switch_on : R.drawable.setting_switch_off);
		dailySwitch.setImageResource(dailySettings.checkOn ? R.drawable.setting_switch_on : R.drawable.setting_switch_off);
		((TextView) findViewById(R.id.xiaoxi_daily_repeat)).setText(
				dailySettings.getRepeatDescription(this) + " " + dailySettings.checkTime);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.xiaoxi_back) {
			back();
		} else if (id == R.id.xiaoxi_sound_switch) {
			// 1 声音，0 振动
			SettingsFile settings = AppConfig.getSettings();
			// Any value other than "1", including null, becomes "1". Only "1" becomes "0".
			settings.notificationStyle = "1".equals(settings.notificationStyle) ? "0" : "1";
			settings.save();
			updateView();
		} else if (id == R.id.xiaoxi_daily_switch) {
			dailySettings.checkOn = !dailySettings.checkOn;
			// Saved before redrawing, so the stored value and the switch stay in step.
			dailySettings.saveSettings(this);
			updateView();
		} else if (id == R.id.xiaoxi_zydk) {
			openPage(ZYDKTixingSettingActivity.class);
		} else if (id == R.id.xiaoxi_visit_plan) {
			openPage(VisitPlanTiXingSettingActy.class);
		} else if (id == R.id.xiaoxi_visit_memo) {
			openPage(VisitMemoTiXingSettingActy.class);
		}
	}

	private void openPage(Class<?> page) {
		startActivity(new Intent(this, page));
		// Every sub-page opens with the same slide-in animation.
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
