/*
 * Binds the clock-in and clock-out reminder settings kept in TiXingSettings to the shared reminder
 * screen. showSettings loads them into the views and starts a reminder sync request. saveSettings
 * copies the views back and saves them. The base class calls showSettings from onCreate and calls
 * saveSettings on submit.
 */
package com.wellavan.lightapp.kaoqin;

import android.os.Handler;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kaoqin.api.RequestTask;
import com.wellavan.lightapp.kaoqin.response.ReminderListRequest;

/**
 * 上下班提醒: whether and how early the user is reminded to clock in and how late to clock out,
 * on which weekdays; saved in TiXingSettings. Opening the screen syncs the reminder times.
 */
public class TiXingActivity extends TiXingBaseActivity {

	/**
	 * Set by showSettings during onCreate, so saveSettings, which runs only on submit, always
	 * finds it loaded.
	 */
	TiXingSettings settings;
	Handler handler = new TiXingSyncHandler(this);

	public TiXingActivity() {
		super(R.string.kaoqin_tixing_title);
	}

	@Override
	void showSettings() {
		settings = TiXingSettings.load(this);
		// The weekday flags go in Monday-to-Sunday order, the order in which show assigns them to
		// dayBoxes.
		show(settings.checkinEnabled, settings.checkoutEnabled, settings.soundEnabled, settings.vibrateEnabled,
				settings.checkinType, TiXingSettings.checkinTypeLow, TiXingSettings.checkinTypeMid, TiXingSettings.checkinTypeHigh,
				settings.remindMonday, settings.remindTuesday, settings.remindWednesday, settings.remindThursday,
				settings.remindFriday, settings.remindSaturday, settings.remindSunday);
		// The sync starts each time the screen is created, and its reply goes to handler.
		new RequestTask(handler, new ReminderListRequest(LoginSettings.getInstance().getToken(this))).start();
	}

	@Override
	void saveSettings() {
		settings.checkinEnabled = checkinBox.isChecked();
		settings.checkoutEnabled = checkoutBox.isChecked();
		settings.soundEnabled = soundBox.isChecked();
		settings.vibrateEnabled = vibrateBox.isChecked();
		// Maps the checked radio button back to one of TiXingSettings' own type values.
		settings.checkinType = checkedType(TiXingSettings.checkinTypeLow, TiXingSettings.checkinTypeMid, TiXingSettings.checkinTypeHigh);
		// Index 0 is Monday and index 6 is Sunday, the same order used in show.
		settings.remindMonday = dayBoxes[0].isChecked();
		settings.remindTuesday = dayBoxes[1].isChecked();
		settings.remindWednesday = dayBoxes[2].isChecked();
		settings.remindThursday = dayBoxes[3].isChecked();
		settings.remindFriday = dayBoxes[4].isChecked();
		settings.remindSaturday = dayBoxes[5].isChecked();
		settings.remindSunday = dayBoxes[6].isChecked();
		settings.save(this);
	}
}
