/*
 * Checks the date range after the end-date picker is confirmed. When both dates are set and the
 * start day falls after the end day, it shows a long toast and clears the end date so the user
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

class EndDateClickListener implements DateTimePicker.OnConfirmListener {

	final CXRecordsListBaseActy activity;

	EndDateClickListener(CXRecordsListBaseActy mActivity) {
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
						activity.getString(R.string.date_check_tips_2), Toast.LENGTH_LONG);
				activity.endDateView.setDate(null);
				return;
			}
		} catch (ParseException parseexception) {
			// A parse failure is only logged; the check is skipped and both dates are kept.
			parseexception.printStackTrace();
		}
	}
}
