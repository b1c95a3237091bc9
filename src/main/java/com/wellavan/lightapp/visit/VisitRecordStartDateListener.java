/*
 * Checks a newly chosen start date against the end date on the visit record screen.
 */
package com.wellavan.lightapp.visit;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

/**
 * 开始日期选择
 *
 */
class VisitRecordStartDateListener implements
        BaseDateView.DateSelectListener {
    final VisitRecordActivity activity;

    VisitRecordStartDateListener(VisitRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(HashMap<String, String> dateMap) {
        if (dateMap != null) {
            // The start is rejected only when it is later than the end and an end date is set. It
            // then returns to startDateMap, the last accepted start, and a toast appears.
            if (activity.startDateView.getTimeInMillis() > activity.endDateView.getTimeInMillis()
                    && activity.endDateView.getDate() != null) {
                activity.startDateView.setDate(activity.startDateMap);
                CustomerToast.showToastWithDuration(activity.context,
                        activity.getString(R.string.date_check_tips_3), Toast.LENGTH_SHORT);
            } else {
                // While the end view has no date, any start is accepted, unlike in the end-date
                // listener.
                activity.startDateMap = dateMap;
            }
        }
    }
}
