/*
 * Validates a newly picked start date against the end date, keeping the popup's startDateValue as
 * the last accepted start.
 */
package com.wellavan.lightapp.kehu;

import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

class StartDateChangeListener implements BaseDateView_vertical.DateSelectListener {
	final CustomerFilterPopup3 popup;

	StartDateChangeListener(CustomerFilterPopup3 popup) {
		this.popup = popup;
	}

	@Override
	public void onDateSelected(HashMap<String, String> value) {
		// Null selections are ignored. An end time of -1 skips the check, so a start can be set
		// before any end; otherwise a start later than the end reverts to startDateValue with a
		// toast.
		if (value != null) {
			if (popup.startDateView.getTimeInMillis() > popup.endDateView.getTimeInMillis() && popup.endDateView.getTimeInMillis() != -1)// 已选结束时间且开始时间晚于结束时间时，恢复原开始时间
			{
				popup.startDateView.setDate(popup.startDateValue);
				CustomerToast.showToastWithDuration(popup.context, popup.context.getString(R.string.date_check), Toast.LENGTH_SHORT);
			} else {
				popup.startDateValue = value;
			}
		}
	}
}
