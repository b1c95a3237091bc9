/*
 * Checks a newly picked end date. When it falls before the start date, the end view is reset to
 * the last accepted end date and a toast is shown; otherwise the pick becomes the stored end date.
 * A null pick is ignored.
 */
package com.wellavan.lightapp.order;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

class OrderListEndDateListener implements BaseDateView_vertical.DateSelectListener {
	final OrderListActivity activity;

	OrderListEndDateListener(final OrderListActivity activity) {
		this.activity = activity;
	}

	public void onDateSelected(HashMap<String, String> date) {
		if(date != null){
			if(activity.startDateView.getTimeInMillis() > activity.endDateView.getTimeInMillis()){
				activity.endDateView.setDate(activity.endDate);
				CustomerToast.showToastWithDuration(activity.mContext, activity.getString(R.string.date_check_tips_3), Toast.LENGTH_SHORT);
			}else{
				activity.endDate = date;
			}
		}
	}
}
