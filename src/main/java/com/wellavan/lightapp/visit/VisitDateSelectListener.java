/*
 * Validates a date chosen for a new visit plan and then reloads the plans for the selected
 * employee on that day.
 */
package com.wellavan.lightapp.visit;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

/**
 * 日期选择回调
 *
 */
class VisitDateSelectListener implements BaseDateView_vertical.DateSelectListener {
	final VisitNewPlanActivity activity;

	VisitDateSelectListener(VisitNewPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(HashMap<String, String> dateMap) {
        if (dateMap != null) {
            // A past date is rejected: the view goes back to lastDateMap, the last accepted date,
            // and an error toast is shown.
            if (activity.dateView.isBeforeNow()) {
                activity.dateView.setDate(activity.lastDateMap);
                CustomerToast.showToastWithDuration(activity.context,
                        activity.getString(R.string.check_date_error), Toast.LENGTH_SHORT);
            } else {
                // The accepted map is kept for the next rejection, and visitData is reset to null
                // before the new load.
                activity.lastDateMap = dateMap;
                activity.visitData = null;
                // Month and day are joined exactly as stored in the map, with no padding added
                // here. getSelectedEmployee() must not return null.
                activity.loadPlans(activity.employeeView.getSelectedEmployee().id, dateMap.get("year") + "-"
                        + dateMap.get("month") + "-" + dateMap.get("day"));
            }
        }
	}
}
