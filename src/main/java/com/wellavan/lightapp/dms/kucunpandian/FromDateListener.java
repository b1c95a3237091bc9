/*
 * Checks a newly picked start date against the end date on the records list screen. If the start
 * picker's time is later and an end date exists, it puts the previous start date back on the
 * picker and shows a warning toast. Otherwise the pick becomes the activity's stored start date.
 */
package com.wellavan.lightapp.dms.kucunpandian;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

class FromDateListener implements BaseDateView_vertical.DateSelectListener {
    final DMSRecordsListPDActy activity;

    FromDateListener(DMSRecordsListPDActy dmsrecordslistpdacty) {
        super();
        activity = dmsrecordslistpdacty;
    }

    @Override
    public void onDateSelected(HashMap<String, String> hashmap) {
        if(hashmap == null) {
            return;
        }
        // The end-date null check lets any start date through while no end date has been chosen.
        if(activity.startDateView.getTimeInMillis() > activity.endDateView.getTimeInMillis() && activity.endDateView.getDate() != null) {
            // start date after end date: restore the previous start date
            activity.startDateView.setDate(activity.startDate);
            CustomerToast.show(activity.mContext, activity.getString(R.string.date_check_tips_3), 0);
        } else {
            activity.startDate = hashmap;
        }
    }
}
