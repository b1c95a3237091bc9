/*
 * Confirm handler for the start-date picker and the mirror of the end-date check: when both dates
 * are set and the start day is after the end day, it warns with its own tip string and clears the
 * start picker instead of the end one.
 */
package com.wellavan.lightapp.terminalcheck;

import android.view.View;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.DateTimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class StartDateCheckListener implements DateTimePicker.OnConfirmListener {
	final TerminalCheckActivity activity;
	
	StartDateCheckListener(TerminalCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 判断日期
		
		try {
			// The check runs only when both pickers return non-null from getDate;
			// otherwise nothing is compared.
			if (activity.startDatePicker.getDate() != null && activity.endDatePicker.getDate() != null) {
				Date start = new SimpleDateFormat("yyyy-MM-dd").parse(activity.startDatePicker.getDateString("yyyy-MM-dd"));
				Date end = new SimpleDateFormat("yyyy-MM-dd").parse(activity.endDatePicker.getDateString("yyyy-MM-dd"));
				
				// Both dates are cut to midnight first, so equal days count as valid and only a
				// strictly later start day triggers the reset.
				if (start.after(end)) {
					CustomerToast.showToastWithDuration(activity.mContext, activity.getString(R.string.date_check_tips), Toast.LENGTH_LONG);
					activity.startDatePicker.setDate(null);
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

}
