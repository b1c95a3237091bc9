/*
 * Date picker callback for the end date of the order list filter. It compares the two date views
 * after a pick and either keeps the new end date in activity.endDate or puts the end view back to
 * the last accepted end date and warns the user.
 */
package com.wellavan.lightapp.dms.caigouruku;

import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView.DateSelectListener;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

class EndDateChangeListener implements DateSelectListener{

	final DMSCGRKOrderListActivity activity;
	
	EndDateChangeListener(DMSCGRKOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(HashMap<String, String> chooseDate) {
		if(chooseDate != null){ 
			// A start later than the new end is rejected: the view returns to activity.endDate,
			// which keeps holding the previous valid choice.
			if(activity.startDateView.getTimeInMillis() > activity.endDateView.getTimeInMillis()){
				activity.endDateView.setDate(activity.endDate);
				CustomerToast.showToastWithDuration(activity.mContext, activity.getString(R.string.date_check_tips_3), Toast.LENGTH_SHORT);
			} else {
				activity.endDate = chooseDate;
			}
		}
	}

}
