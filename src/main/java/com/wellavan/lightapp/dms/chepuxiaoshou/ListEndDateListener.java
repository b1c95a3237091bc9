/*
 * Accepts a newly picked end date only if the start date is not later than it. Otherwise it
 * restores the previous end date and shows a warning toast. A null date is ignored.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou;

import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

/**
 * 截至日期选择事件的监听器
 */
class ListEndDateListener implements BaseDateView_vertical.DateSelectListener {
    final DMSCPListActivity listActivity;

    ListEndDateListener(DMSCPListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onDateSelected(HashMap<String, String> date) {
        if (date != null) {
            // Compares what the two date views now show; if start is after end, the pick is
            // rejected.
            if (this.listActivity.startDateView.getTimeInMillis() > this.listActivity.endDateView
                    .getTimeInMillis()) {
                // Puts the last accepted end date back in the view, so endDate and the view stay
                // in step.
                this.listActivity.endDateView.setDate(this.listActivity.endDate);
                CustomerToast.showToastWithDuration(this.listActivity.mContext,
                        this.listActivity.getString(R.string.date_check_tips_3),
                        Toast.LENGTH_SHORT);
            } else {
                // Remembers the date as the new accepted end date, used to restore the view after
                // a later rejected pick.
                this.listActivity.endDate = date;
            }
        }
    }
}
