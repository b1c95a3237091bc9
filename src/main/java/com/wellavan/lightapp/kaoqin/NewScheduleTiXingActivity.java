/*
 * Reminder settings screen for shifts, built on TiXingBaseActivity: showSettings loads
 * TiXingSettings2 and hands its values to the base screen's controls, and saveSettings reads the
 * controls back and stores them. Each time the settings are shown, the shift reminder data is
 * requested again with TiXingHandler.
 */
package com.wellavan.lightapp.kaoqin;

import android.os.Handler;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kaoqin.api.RequestTask;
import com.wellavan.lightapp.kaoqin.api.response.ScheduleTxRequest;

/**
 * 排班提醒: reminders before a shift starts and after it ends, saved in TiXingSettings2; opening
 * the screen syncs the shift times of the coming days.
 */
public class NewScheduleTiXingActivity extends TiXingBaseActivity {

	TiXingSettings2 settings;
	Handler handler = new TiXingHandler(this);

	public NewScheduleTiXingActivity() {
		// The base screen receives the title resource.
		super(R.string.kaoqin_schedule_tixing_title);
	}

	@Override
	void showSettings() {
		settings = TiXingSettings2.load(this);
		show(settings.checkIn, settings.checkOut, settings.sound, settings.vibrate, settings.checkType,
				TiXingSettings2.CHECK_TYPE_SHORT, TiXingSettings2.CHECK_TYPE_MEDIUM, TiXingSettings2.CHECK_TYPE_LONG,
				settings.remindMonday, settings.remindTuesday, settings.remindWednesday, settings.remindThursday,
				settings.remindFriday, settings.remindSaturday, settings.remindSunday);
		// The request goes out on every showSettings call, not only the first.
		new RequestTask(handler, new ScheduleTxRequest(LoginSettings.getInstance().getToken(this))).start();
	}

	@Override
	void saveSettings() {
		settings.checkIn = checkinBox.isChecked();
		settings.checkOut = checkoutBox.isChecked();
		settings.sound = soundBox.isChecked();
		settings.vibrate = vibrateBox.isChecked();
		// checkedType returns the one of the three types whose control is checked.
		settings.checkType = checkedType(TiXingSettings2.CHECK_TYPE_SHORT, TiXingSettings2.CHECK_TYPE_MEDIUM, TiXingSettings2.CHECK_TYPE_LONG);
		// dayBoxes runs Monday to Sunday, the same order in which show received the day flags.
		settings.remindMonday = dayBoxes[0].isChecked();
		settings.remindTuesday = dayBoxes[1].isChecked();
		settings.remindWednesday = dayBoxes[2].isChecked();
		settings.remindThursday = dayBoxes[3].isChecked();
		settings.remindFriday = dayBoxes[4].isChecked();
		settings.remindSaturday = dayBoxes[5].isChecked();
		settings.remindSunday = dayBoxes[6].isChecked();
		// Nothing is stored until save is called, after every field has been copied.
		settings.save(this);
	}
}
