/*
 * Validates a newly picked end date against the start date, keeping the popup's endDateValue as
 * the last accepted end.
 */
package com.wellavan.lightapp.kehu;

import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

class EndDateChangeListener implements BaseDateView_vertical.DateSelectListener {
	final CustomerFilterPopup3 popup;

	EndDateChangeListener(CustomerFilterPopup3 popup) {
		this.popup = popup;
	}

	@Override
	public void onDateSelected(HashMap<String, String> value) {
		// A null selection is ignored. If the start's time is later than the new end's, such as a
		// start on the 10th with an end picked on the 8th, the end view is reset to endDateValue
		// and a toast is shown; otherwise the pick becomes endDateValue.
		if (value != null) {
			// 开始时间晚于结束时间时，恢复原结束时间
			if (popup.startDateView.getTimeInMillis() > popup.endDateView.getTimeInMillis()) {
				popup.endDateView.setDate(popup.endDateValue);
				CustomerToast.showToastWithDuration(popup.context, popup.context.getString(R.string.date_check), Toast.LENGTH_SHORT);
			} else {
				popup.endDateValue = value;
			}
		}
	}
}
