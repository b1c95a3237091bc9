/*
 * Checks a newly picked start date against the end date. A start later than the end resets the
 * start view to startDateMap and shows a toast; otherwise the selection is stored as startDateMap.
 * A null tag is ignored.
 */
package com.wellavan.lightapp.diaobodan;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

class StartDateChangeListener implements BaseDateView.DateSelectListener {
	final DBDListActivity activity;

	StartDateChangeListener(DBDListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(HashMap<String, String> tag) {
		if (tag != null) {
			// A start date is rejected only when an end date is actually set, so any start date is
			// accepted while the end date is empty.
			if (this.activity.startDateView.getTimeInMillis() > this.activity.endDateView.getTimeInMillis() && this.activity.endDateView.getDate() != null) {
				this.activity.startDateView.setDate(this.activity.startDateMap);
				CustomerToast.showToastWithDuration(this.activity.mContext, this.activity.getString(R.string.date_check_tips_3), Toast.LENGTH_SHORT);
			} else {
				this.activity.startDateMap = tag;
			}

		}
	}
}
