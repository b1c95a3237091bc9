/*
 * Checks each start date picked in the SKU list activity against the end date. A later start is
 * rolled back to the last accepted start value with a short toast; otherwise the pick is stored.
 */
package com.wellavan.lightapp.sku;

import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

class StartDateListener implements BaseDateView_vertical.DateSelectListener {
	final SKUListActivity activity;
	StartDateListener(SKUListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDateSelected(HashMap<String, String> date) {
		if (date != null) {

			// 开始日期晚于结束日期时恢复原值
			if (activity.startDateView.getTimeInMillis() > activity.endDateView
					.getTimeInMillis() && activity.endDateView.getDate() != null) {
				activity.startDateView.setDate(activity.startDateValue);
				CustomerToast.showToastWithDuration(activity.mContext, activity.getString(R.string.date_check_tips_3),
						Toast.LENGTH_SHORT);
			} else {
				activity.startDateValue = date;
			}

		}
	}

}
