/*
 * Checks, after the end date is confirmed in the picker, that the record screen's start date does
 * not fall after its end date. If it does, it shows a long warning toast and clears the end date,
 * so the start date the user already picked is kept.
 */
package com.wellavan.lightapp.scan;

import android.view.View;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.DateTimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class EndDateClickListener implements DateTimePicker.OnConfirmListener {
	final ScanRecordActivity recordActivity;
	
	EndDateClickListener(ScanRecordActivity resultActivity) {
		this.recordActivity = resultActivity;
	}

	@Override
	public void onClick(View v) {
		try {
			// The check runs only when both dates are set. Each date is formatted with the
			// yyyy-MM-dd pattern and parsed back, so the time of day is ignored. Because after()
			// is strict, a start and end on the same day pass.
			if (recordActivity.startTimeView.getDate() != null
					&& recordActivity.endTimeView.getDate() != null
					&& new SimpleDateFormat("yyyy-MM-dd")
							.parse(recordActivity.startTimeView.getDateString("yyyy-MM-dd")).after(
									new SimpleDateFormat("yyyy-MM-dd").parse(recordActivity.endTimeView
											.getDateString("yyyy-MM-dd")))) {
				CustomerToast.showToastWithDuration(recordActivity.mContext, recordActivity.getString(R.string.date_check_tips_2), Toast.LENGTH_LONG);
				recordActivity.endTimeView.setDate(null);
				return;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

}
