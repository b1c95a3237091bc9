/*
 * Date picker callback for the start date of the order list filter. It keeps the new start date in
 * activity.startDate, or puts the start view back to the last accepted start date and warns the
 * user when the start falls after the end.
 */
package com.wellavan.lightapp.dms.caigouruku;

import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView.DateSelectListener;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

class StartDateChangeListener implements DateSelectListener{

	final DMSCGRKOrderListActivity activity;
	
	StartDateChangeListener(DMSCGRKOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(HashMap<String, String> chooseDate) {
		if(chooseDate != null){ 
		    // The check applies only when the end view's getDate() is non-null, so any start date
		    // is accepted while no end date is set.
		    if(activity.startDateView.getTimeInMillis() > activity.endDateView.getTimeInMillis() && activity.endDateView.getDate() != null) {
				activity.startDateView.setDate(activity.startDate);
				CustomerToast.showToastWithDuration(activity.mContext, activity.getString(R.string.date_check_tips_3), Toast.LENGTH_SHORT);
			} else {
				activity.startDate = chooseDate;
			}
		}
	}

}
