/*
 * Checks a newly picked end date against the start date view. If the end falls before the start,
 * the pick is undone by restoring the last accepted end date and a tip is shown; otherwise the
 * pick becomes the new last accepted end date.
 */
package com.wellavan.lightapp.dms.huidanqueren;

import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

/**
 * 结束日期选择回调。联动校验：止 < 起 时回退至上次值并提示。
 */
class OrderListEndDateListener implements BaseDateView_vertical.DateSelectListener {

    final DMSHDOrderListActivity activity;

    OrderListEndDateListener(DMSHDOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(HashMap<String, String> date) {
        if (date == null) {
            return;
        }
        // The check reads both date views, not the passed map. Equal times pass because the
        // comparison is strict.
        if (activity.startDateView.getTimeInMillis() > activity.endDateView.getTimeInMillis()) {
            activity.endDateView.setDate(activity.lastEndDate);
            CustomerToast.showToastWithDuration(
                    activity.mContext,
                    activity.getString(R.string.date_check_tips_3),
                    Toast.LENGTH_SHORT);
        } else {
            activity.lastEndDate = date;
        }
    }
}
