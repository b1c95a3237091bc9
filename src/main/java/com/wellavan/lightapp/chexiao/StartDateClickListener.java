/*
 * Checks the date range after the start-date picker is confirmed. When both dates are set and the
 * start day falls after the end day, it shows a long toast and clears the start date so the user
 * picks again.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.DateTimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class StartDateClickListener implements DateTimePicker.OnConfirmListener {

	final CXRecordsListBaseActy activity;

	StartDateClickListener(CXRecordsListBaseActy mActivity) {
		activity = mActivity;
	}

	@Override
	public void onClick(View view) {
		try {
			// Both dates are formatted as yyyy-MM-dd and parsed back, so time of day is dropped.
			// Because after is strict, a start and an end on the same day always pass.
			if (activity.startDateView.getDate() != null
					&& activity.endDateView.getDate() != null
					&& (new SimpleDateFormat("yyyy-MM-dd"))
							.parse(activity.startDateView.getDateString("yyyy-MM-dd")).after(
									(new SimpleDateFormat("yyyy-MM-dd"))
											.parse(activity.endDateView.getDateString("yyyy-MM-dd")))) {
				CustomerToast.showToastWithDuration(activity.mContext,
						activity.getString(R.string.date_check_tips), Toast.LENGTH_LONG);
				activity.startDateView.setDate(null);
				return;
			}
		} catch (ParseException parseexception) {
			// A parse failure is only logged; the check is skipped and both dates are kept.
			parseexception.printStackTrace();
		}
	}

}
