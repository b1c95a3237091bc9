/*
 * Checks a newly picked start date against the end date. If the start lies after the end, the
 * start picker goes back to the last accepted startDate and a short toast shows. Otherwise the
 * picked map becomes startDate.
 */
package com.wellavan.lightapp.chexiao;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

class PdStartDateListener implements BaseDateView_vertical.DateSelectListener {

	final CXRecordsListPDActy activity;

	PdStartDateListener(CXRecordsListPDActy mActivity) {
		activity = mActivity;
	}

	@Override
	public void onDateSelected(HashMap<String, String> hashmap) {
		if (hashmap != null) {
			// The check only applies when an end date is set; with no end date, any start is
			// accepted.
			if (activity.startDateView.getTimeInMillis() > activity.endDateView.getTimeInMillis()
					&& activity.endDateView.getDate() != null) {
				activity.startDateView.setDate(activity.startDate);
				CustomerToast.showToastWithDuration(activity.mContext,
						activity.getString(R.string.date_check_tips_3), Toast.LENGTH_SHORT);
				return;
			}
			activity.startDate = hashmap;
		}
	}
}
