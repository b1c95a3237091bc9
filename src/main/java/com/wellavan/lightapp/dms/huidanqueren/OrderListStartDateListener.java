/*
 * Checks a newly picked start date against the end date view. If the start falls after the end,
 * the pick is undone by restoring the last accepted start date and a tip is shown; otherwise the
 * pick becomes the new last accepted start date.
 */
package com.wellavan.lightapp.dms.huidanqueren;

import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

/**
 * 起始日期选择回调。联动校验：已选结束日期且起 > 止 时回退至上次值并提示。
 */
class OrderListStartDateListener implements BaseDateView_vertical.DateSelectListener {

    final DMSHDOrderListActivity activity;

    OrderListStartDateListener(DMSHDOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(HashMap<String, String> date) {
        if (date == null) {
            return;
        }
        // The check applies only once an end date has been chosen, so any start is accepted before
        // that. Equal times pass because the comparison is strict.
        if (activity.startDateView.getTimeInMillis() > activity.endDateView.getTimeInMillis()
                && activity.endDateView.getDate() != null) {
            activity.startDateView.setDate(activity.lastStartDate);
            CustomerToast.showToastWithDuration(
                    activity.mContext,
                    activity.getString(R.string.date_check_tips_3),
                    Toast.LENGTH_SHORT);
        } else {
            activity.lastStartDate = date;
        }
    }
}
