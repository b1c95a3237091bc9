/*
 * Runs after the start date is confirmed and rejects a start date later than the end date. It
 * shows a long warning toast and clears the start date, so the end date chosen earlier is kept.
 */
package com.wellavan.lightapp.scan;

import android.view.View;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.DateTimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class StartDateClickListener implements DateTimePicker.OnConfirmListener {
	final ScanRecordActivity recordActivity;
	
	StartDateClickListener(ScanRecordActivity recordActivity) {
		this.recordActivity = recordActivity;
	}

	@Override
	public void onClick(View v) {
		try {
			// The check runs only when both dates are set. Both are compared at day precision
			// through the yyyy-MM-dd pattern, so the same day on both sides passes because after()
			// is strict.
			if (recordActivity.startTimeView.getDate() != null
					&& recordActivity.endTimeView.getDate() != null
					&& new SimpleDateFormat("yyyy-MM-dd")
							.parse(recordActivity.startTimeView.getDateString("yyyy-MM-dd")).after(
									new SimpleDateFormat("yyyy-MM-dd").parse(recordActivity.endTimeView
											.getDateString("yyyy-MM-dd")))) {
				CustomerToast.showToastWithDuration(recordActivity.mContext, recordActivity.getString(R.string.date_check_tips), Toast.LENGTH_LONG);
				recordActivity.startTimeView.setDate(null);
				return;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

}
