/*
 * Checks a newly picked end date against the start date. If the start lies after the end, the end
 * picker goes back to the last accepted endDate and a short toast shows. Otherwise the picked map
 * becomes endDate.
 */
package com.wellavan.lightapp.chexiao;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

class PdEndDateListener implements BaseDateView_vertical.DateSelectListener {

	final CXRecordsListPDActy activity;

	PdEndDateListener(CXRecordsListPDActy mActivity) {
		activity = mActivity;
	}

	@Override
	public void onDateSelected(HashMap<String, String> hashmap) {
		if (hashmap != null) {
			if (activity.startDateView.getTimeInMillis() > activity.endDateView.getTimeInMillis()) {
				activity.endDateView.setDate(activity.endDate);
				CustomerToast.showToastWithDuration(activity.mContext,
						activity.getString(R.string.date_check_tips_3), Toast.LENGTH_SHORT);
				return;
			}
			// The value is stored only after the check passes, so endDate keeps the last accepted
			// value used for the rollback above.
			activity.endDate = hashmap;
		}
	}
}
