/*
 * Confirm handler for the end-date picker. Once both pickers hold a date, it compares them by
 * calendar day. If the start falls after the end, it shows a warning toast and clears the end
 * picker.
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

class EndDateCheckListener implements DateTimePicker.OnConfirmListener {

	final TerminalCheckActivity activity;
	
	EndDateCheckListener(TerminalCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 判断日期
				
				try {
					// The check runs only when both pickers return non-null from
					// getDate; otherwise nothing is compared.
					if (activity.startDatePicker.getDate() != null && activity.endDatePicker.getDate() != null) {
						// Formatting to yyyy-MM-dd and parsing back drops the time of day, so a
						// start at 10:00 and an end at 09:00 on the same day both become that
						// day's midnight and pass the check.
						Date start = new SimpleDateFormat("yyyy-MM-dd").parse(activity.startDatePicker.getDateString("yyyy-MM-dd"));
						Date end = new SimpleDateFormat("yyyy-MM-dd").parse(activity.endDatePicker.getDateString("yyyy-MM-dd"));
						
						if (start.after(end)) {
							CustomerToast.showToastWithDuration(activity.mContext, activity.getString(R.string.date_check_tips_2), Toast.LENGTH_LONG);
							activity.endDatePicker.setDate(null);
						}
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

}
