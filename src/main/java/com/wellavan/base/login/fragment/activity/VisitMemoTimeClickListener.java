/*
 * Turns the hour and minute stored in the time view's tag map into an "HH:mm" string on the memo
 * reminder activity, then asks the activity to redraw the time.
 */
package com.wellavan.base.login.fragment.activity;

import android.view.View;

import com.wellavan.lightapp.view.DateTimePicker;

import java.util.HashMap;

class VisitMemoTimeClickListener implements DateTimePicker.OnConfirmListener {

	final VisitMemoTiXingSettingActy activity;

	VisitMemoTimeClickListener(VisitMemoTiXingSettingActy activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The picker leaves its selection as the tag of timeView; when there is no tag, the stored
		// time stays unchanged and no redraw happens.
		HashMap<String, String> data = (HashMap<String, String>) activity.timeView
				.getTag();
		if (data != null) {
			// Missing hour or minute values default to "00", and single digits are zero-padded;
			// for example hour "7" and minute "5" give "07:05".
			String hour = data.get("hour") == null ? "00" : data.get("hour");
			if (hour.length() == 1) {
				hour = "0" + hour;
			}
			String minute = data.get("minute") == null ? "00" : data
					.get("minute");
			if (minute.length() == 1) {
				minute = "0" + minute;
			}
			activity.time = hour + ":" + minute;
			activity.updateTimeView();
		}
	}

}
