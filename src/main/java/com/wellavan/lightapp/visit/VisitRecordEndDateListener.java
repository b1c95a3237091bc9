/*
 * Checks a newly chosen end date against the start date on the visit record screen.
 */
package com.wellavan.lightapp.visit;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

/**
 * 结束日期选择
 *
 */
class VisitRecordEndDateListener implements
        BaseDateView.DateSelectListener {
    final VisitRecordActivity activity;

    VisitRecordEndDateListener(VisitRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(HashMap<String, String> dateMap) {
        if (dateMap != null) {
            // If the start is later than the new end, the end view is reset to endDateMap, the
            // last accepted end date, and a toast is shown. Otherwise the new map becomes
            // endDateMap. Equal times pass.
            if (activity.startDateView.getTimeInMillis() > activity.endDateView.getTimeInMillis()) {
                activity.endDateView.setDate(activity.endDateMap);
                CustomerToast.showToastWithDuration(activity.context,
                        activity.getString(R.string.date_check_tips_3), Toast.LENGTH_SHORT);
            } else {
                activity.endDateMap = dateMap;
            }
        }
    }
}
