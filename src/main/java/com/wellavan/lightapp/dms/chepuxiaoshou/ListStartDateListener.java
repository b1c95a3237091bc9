/*
 * Accepts a newly picked start date unless it is later than a set end date. On rejection it
 * restores the previous start date and shows a warning toast. A null date is ignored.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou;

import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

/**
 * 起始日期选择事件监听器
 */
class ListStartDateListener implements BaseDateView_vertical.DateSelectListener {
    final DMSCPListActivity listActivity;

    ListStartDateListener(DMSCPListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onDateSelected(HashMap<String, String> date) {
        if (date != null) {
            // The rejection also needs the end view to hold a date; with no end date any start
            // date is accepted.
            if (this.listActivity.startDateView.getTimeInMillis() > this.listActivity.endDateView
                    .getTimeInMillis()
                    && this.listActivity.endDateView.getDate() != null) {

                // Puts the last accepted start date back in the view.
                this.listActivity.startDateView
                        .setDate(this.listActivity.startDate);
                CustomerToast.showToastWithDuration(this.listActivity.mContext,
                        this.listActivity.getString(R.string.date_check_tips_3),
                        Toast.LENGTH_SHORT);
            } else {
                // Remembers the date as the accepted start date for later rollbacks.
                this.listActivity.startDate = date;
            }
        }
    }
}
