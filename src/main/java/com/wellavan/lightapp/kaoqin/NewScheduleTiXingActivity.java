package com.wellavan.lightapp.kaoqin;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kaoqin.api.RequestTask;
import com.wellavan.lightapp.kaoqin.api.response.ScheduleTxRequest;

/**
 * 排班提醒: reminders before a shift starts and after it ends, saved in TiXingSettings2; opening
 * the screen syncs the shift times of the coming days.
 */
public class NewScheduleTiXingActivity extends WqBaseActivity implements View.OnClickListener {

	TiXingSettings2 settings;
	CheckBox checkinBox;
	CheckBox checkoutBox;
	CheckBox soundBox;
	CheckBox vibrateBox;
	RadioButton checkinLow;
	RadioButton checkinMid;
	RadioButton checkinHigh;
	final CheckBox[] dayBoxes = new CheckBox[7];
	Handler handler = new TiXingHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_newkaoqin_tixing);
		((TextView) findViewById(R.id.wq_newkaoqin_tv_title)).setText(R.string.kaoqin_schedule_tixing_title);
		findViewById(R.id.wq_newkaoqin_img_back).setOnClickListener(this);
		findViewById(R.id.wq_newkaoqin_btn_submit).setOnClickListener(this);
		checkinBox = (CheckBox) findViewById(R.id.wq_tixing_cb_checkin);
		checkoutBox = (CheckBox) findViewById(R.id.wq_tixing_cb_checkout);
		soundBox = (CheckBox) findViewById(R.id.wq_tixing_cb_sound);
		vibrateBox = (CheckBox) findViewById(R.id.wq_tixing_cb_vibrate);
		checkinLow = (RadioButton) findViewById(R.id.wq_tixing_rb_low);
		checkinMid = (RadioButton) findViewById(R.id.wq_tixing_rb_mid);
		checkinHigh = (RadioButton) findViewById(R.id.wq_tixing_rb_high);
		int[] ids = { R.id.wq_tixing_cb_day1, R.id.wq_tixing_cb_day2, R.id.wq_tixing_cb_day3, R.id.wq_tixing_cb_day4,
				R.id.wq_tixing_cb_day5, R.id.wq_tixing_cb_day6, R.id.wq_tixing_cb_day7 };
		for (int i = 0; i < 7; i++) {
			dayBoxes[i] = (CheckBox) findViewById(ids[i]);
		}
		settings = TiXingSettings2.load(this);
		checkinBox.setChecked(settings.checkIn);
		checkoutBox.setChecked(settings.checkOut);
		soundBox.setChecked(settings.sound);
		vibrateBox.setChecked(settings.vibrate);
		checkinLow.setChecked(settings.checkType == TiXingSettings2.CHECK_TYPE_SHORT);
		checkinMid.setChecked(settings.checkType == TiXingSettings2.CHECK_TYPE_MEDIUM);
		checkinHigh.setChecked(settings.checkType == TiXingSettings2.CHECK_TYPE_LONG);
		boolean[] days = { settings.remindMonday, settings.remindTuesday, settings.remindWednesday,
				settings.remindThursday, settings.remindFriday, settings.remindSaturday, settings.remindSunday };
		for (int i = 0; i < 7; i++) {
			dayBoxes[i].setChecked(days[i]);
		}
		new RequestTask(handler, new ScheduleTxRequest(LoginSettings.getInstance().getToken(this))).start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.wq_newkaoqin_img_back) {
			back();
		} else if (v.getId() == R.id.wq_newkaoqin_btn_submit) {
			settings.checkIn = checkinBox.isChecked();
			settings.checkOut = checkoutBox.isChecked();
			settings.sound = soundBox.isChecked();
			settings.vibrate = vibrateBox.isChecked();
			settings.checkType = checkinHigh.isChecked() ? TiXingSettings2.CHECK_TYPE_LONG
					: checkinMid.isChecked() ? TiXingSettings2.CHECK_TYPE_MEDIUM : TiXingSettings2.CHECK_TYPE_SHORT;
			settings.remindMonday = dayBoxes[0].isChecked();
			settings.remindTuesday = dayBoxes[1].isChecked();
			settings.remindWednesday = dayBoxes[2].isChecked();
			settings.remindThursday = dayBoxes[3].isChecked();
			settings.remindFriday = dayBoxes[4].isChecked();
			settings.remindSaturday = dayBoxes[5].isChecked();
			settings.remindSunday = dayBoxes[6].isChecked();
			settings.save(this);
			finish();
		}
	}
}
