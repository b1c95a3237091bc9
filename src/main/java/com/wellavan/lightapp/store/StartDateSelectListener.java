/*
 * Handles a newly picked start date on the store list screen. If it now falls after a set end
 * date, the start picker is reset to the last accepted values and a warning toast is shown.
 * Otherwise the picked values are stored as the accepted start date.
 */
package com.wellavan.lightapp.store;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

class StartDateSelectListener implements BaseDateView_vertical.DateSelectListener {
    final StoreListActivity activity;

    StartDateSelectListener(StoreListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDateSelected(HashMap<String, String> hashmap) {
        // A null map is ignored, so neither the picker nor the saved start values change.
        if (hashmap != null) {
            // The null check on the end date means any start date is accepted while no end date is
            // chosen. Equal times also pass.
            if (activity.startDate.getTimeInMillis() > activity.endDate.getTimeInMillis() && activity.endDate.getDate() != null) {
                activity.startDate.setDate(activity.startDateValues);
                CustomerToast.showToastWithDuration(activity.mContext, activity.getString(R.string.date_check_tips_3), Toast.LENGTH_SHORT);
            } else {
                activity.startDateValues = hashmap;
            }
        }
    }
}
