/*
 * Handles a newly picked end date on the store list screen. If the activity's start date now falls
 * after its end date, the end picker is reset to the last accepted values and a warning toast is
 * shown. Otherwise the picked values are stored as the accepted end date.
 */
package com.wellavan.lightapp.store;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

class EndDateSelectListener implements BaseDateView_vertical.DateSelectListener {
    final StoreListActivity activity;

    EndDateSelectListener(StoreListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDateSelected(HashMap<String, String> hashmap) {
        // A null map is ignored, so neither the picker nor the saved end values change.
        if (hashmap != null) {
            // Reads both pickers as they stand now. Equal times pass the check.
            if (activity.startDate.getTimeInMillis() > activity.endDate.getTimeInMillis()) {
                activity.endDate.setDate(activity.endDateValues);
                CustomerToast.showToastWithDuration(activity.mContext, activity.getString(R.string.date_check_tips_3), Toast.LENGTH_SHORT);
            } else {
                activity.endDateValues = hashmap;
            }
        }
    }
}
