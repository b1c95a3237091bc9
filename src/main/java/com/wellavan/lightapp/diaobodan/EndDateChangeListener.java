/*
 * Checks a newly picked end date against the start date. If the start is later, the end view is
 * reset to the last accepted selection in endDateMap and a toast is shown; otherwise the new
 * selection becomes endDateMap. A null tag is ignored.
 */
package com.wellavan.lightapp.diaobodan;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

class EndDateChangeListener implements BaseDateView.DateSelectListener {
	final DBDListActivity activity;

	EndDateChangeListener(DBDListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(HashMap<String, String> tag) {
		if (tag != null) {
			if (this.activity.startDateView.getTimeInMillis() > this.activity.endDateView.getTimeInMillis()) {
				this.activity.endDateView.setDate(this.activity.endDateMap);
				CustomerToast.showToastWithDuration(this.activity.mContext, this.activity.getString(R.string.date_check_tips_3), Toast.LENGTH_SHORT);
			} else {
				this.activity.endDateMap = tag;
			}

		}
	}
}
