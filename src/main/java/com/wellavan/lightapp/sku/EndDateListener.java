/*
 * Checks each end date picked in the SKU list activity against the start date. An end earlier than
 * the start is rolled back to the last accepted end value with a short toast; otherwise the pick
 * is stored as the new accepted value.
 */
package com.wellavan.lightapp.sku;

import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

class EndDateListener implements BaseDateView_vertical.DateSelectListener {

	final SKUListActivity activity;
	EndDateListener(SKUListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDateSelected(HashMap<String, String> date) {
		if (date != null) {

			// 结束日期早于开始日期时恢复原值
			if (activity.startDateView.getTimeInMillis() > activity.endDateView.getTimeInMillis()) {
				activity.endDateView.setDate(activity.endDateValue);
				CustomerToast.showToastWithDuration(activity.mContext, activity.getString(R.string.date_check_tips_3),
						Toast.LENGTH_SHORT);
			} else {
				activity.endDateValue = date;
			}
		}
	}

}
