/*
 * Checks a newly picked start date. If it is after the end date and an end date is set, the start
 * view is reset to the last accepted start date and a toast is shown; otherwise the pick is stored
 * as startDate. Null picks are ignored.
 */
package com.wellavan.lightapp.order;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

class OrderListStartDateListener implements BaseDateView_vertical.DateSelectListener{
	final OrderListActivity activity;

	OrderListStartDateListener(final OrderListActivity activity) {
		this.activity = activity;
	}

	public void onDateSelected(HashMap<String, String> date) {
		if(date != null){
			if(activity.startDateView.getTimeInMillis() > activity.endDateView.getTimeInMillis() && activity.endDateView.getDate() != null){
				activity.startDateView.setDate(activity.startDate);
				CustomerToast.showToastWithDuration(activity.mContext, activity.getString(R.string.date_check_tips_3), Toast.LENGTH_SHORT);
			}else{
				activity.startDate = date;
			}
		}
	}
}
