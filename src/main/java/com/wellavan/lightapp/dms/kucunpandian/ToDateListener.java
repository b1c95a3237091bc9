/*
 * Checks a newly picked end date against the start date. If the start picker's time is later, it
 * puts the previous end date back on the picker and shows a warning toast. Otherwise the pick
 * becomes the activity's stored end date.
 */
package com.wellavan.lightapp.dms.kucunpandian;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

class ToDateListener implements BaseDateView_vertical.DateSelectListener {
    final DMSRecordsListPDActy activity;

    ToDateListener(DMSRecordsListPDActy dmsrecordslistpdacty) {
        super();
        activity = dmsrecordslistpdacty;
    }

    @Override
    public void onDateSelected(HashMap<String, String> hashmap) {
        // A null selection is ignored, leaving the stored end date unchanged.
        if(hashmap == null) {
            return;
        }
        if(activity.startDateView.getTimeInMillis() > activity.endDateView.getTimeInMillis()) {
            // end date before start date: restore the previous end date
            activity.endDateView.setDate(activity.endDate);
            CustomerToast.show(activity.mContext, activity.getString(R.string.date_check_tips_3), 0);
        } else {
            activity.endDate = hashmap;
        }
    }
}
