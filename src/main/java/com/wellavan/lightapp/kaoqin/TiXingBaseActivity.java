/*
 * Shared reminder screen. onCreate finds every checkbox and radio button, then lets the subclass
 * fill them through show. Submit lets the subclass read the views back and save before the screen
 * closes, while the back button leaves without saving. checkedType turns the three radio buttons
 * back into the subclass's type values.
 */
package com.wellavan.lightapp.kaoqin;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * Reminder screens (上下班提醒, 排班提醒): clock-in and clock-out reminders, sound, vibration, how early, and the weekdays.
 * The subclasses load their settings into the views, start the sync, and store the views back on submit.
 */
abstract class TiXingBaseActivity extends WqBaseActivity implements View.OnClickListener {

	CheckBox checkinBox;
	CheckBox checkoutBox;
	CheckBox soundBox;
	CheckBox vibrateBox;
	RadioButton checkinLow;
	RadioButton checkinMid;
	RadioButton checkinHigh;
	/**
	 * Index 0 is Monday and index 6 is Sunday, following the order of ids in onCreate.
	 */
	final CheckBox[] dayBoxes = new CheckBox[7];
	private final int titleRes;

	TiXingBaseActivity(int titleRes) {
		this.titleRes = titleRes;
	}

	/** Loads the settings into the views and starts the sync of the reminder times. */
	abstract void showSettings();

	/** Stores the views in the settings and saves them. */
	abstract void saveSettings();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_newkaoqin_tixing);
		((TextView) findViewById(R.id.wq_newkaoqin_tv_title)).setText(titleRes);
		findViewById(R.id.wq_newkaoqin_img_back).setOnClickListener(this);
		findViewById(R.id.wq_newkaoqin_btn_submit).setOnClickListener(this);
		checkinBox = (CheckBox) findViewById(R.id.wq_tixing_cb_checkin);
		checkoutBox = (CheckBox) findViewById(R.id.wq_tixing_cb_checkout);
		soundBox = (CheckBox) findViewById(R.id.wq_tixing_cb_sound);
		vibrateBox = (CheckBox) findViewById(R.id.wq_tixing_cb_vibrate);
		checkinLow = (RadioButton) findViewById(R.id.wq_tixing_rb_low);
		checkinMid = (RadioButton) findViewById(R.id.wq_tixing_rb_mid);
		checkinHigh = (RadioButton) findViewById(R.id.wq_tixing_rb_high);
		// Must stay in Monday-to-Sunday order to match show and the subclasses' saveSettings.
		int[] ids = { R.id.wq_tixing_cb_day1, R.id.wq_tixing_cb_day2, R.id.wq_tixing_cb_day3, R.id.wq_tixing_cb_day4,
				R.id.wq_tixing_cb_day5, R.id.wq_tixing_cb_day6, R.id.wq_tixing_cb_day7 };
		for (int i = 0; i < 7; i++) {
			dayBoxes[i] = (CheckBox) findViewById(ids[i]);
		}
		// Runs last, because the subclass writes to every view found above.
		showSettings();
	}

	/** days: Monday to Sunday. */
	void show(boolean checkin, boolean checkout, boolean sound, boolean vibrate, int type, int low, int mid, int high,
			boolean... days) {
		checkinBox.setChecked(checkin);
		checkoutBox.setChecked(checkout);
		soundBox.setChecked(sound);
		vibrateBox.setChecked(vibrate);
		// A type equal to none of the three leaves all the radio buttons unchecked.
		checkinLow.setChecked(type == low);
		checkinMid.setChecked(type == mid);
		checkinHigh.setChecked(type == high);
		for (int i = 0; i < 7; i++) {
			// days needs at least seven values; fewer throws ArrayIndexOutOfBoundsException.
			dayBoxes[i].setChecked(days[i]);
		}
	}

	int checkedType(int low, int mid, int high) {
		// High wins over mid, and mid wins over low. With none checked, low is returned. For
		// example, with low 0, mid 1, high 2 and only mid checked, the result is 1.
		return checkinHigh.isChecked() ? high : checkinMid.isChecked() ? mid : low;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.wq_newkaoqin_img_back) {
			back();
		} else if (v.getId() == R.id.wq_newkaoqin_btn_submit) {
			// Saves before finish, so the settings are stored as the screen closes.
			saveSettings();
			finish();
		}
	}
}
