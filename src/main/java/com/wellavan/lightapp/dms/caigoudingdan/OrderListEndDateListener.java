/*
 * Checks a newly picked end date on the order list screen against the start date view.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

// 截止日期变更监听
class OrderListEndDateListener implements BaseDateView_vertical.DateSelectListener {
    final DMSCGOrderListActivity activity;

    OrderListEndDateListener(DMSCGOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(HashMap<String, String> dateInfo) {
        if (dateInfo == null) {
            return;
        }
        // Compares the times now held by the two views. An end on or after the start is stored in
        // endDate; otherwise the view is reset to the last stored endDate and a toast explains the
        // rule. A null dateInfo is ignored.
        if (activity.startDateView.getTimeInMillis() <= activity.endDateView.getTimeInMillis()) {
            activity.endDate = dateInfo;
        } else {
            // 截止日期早于起始日期时恢复旧值并提示
            activity.endDateView.setDate(activity.endDate);
            CustomerToast.showToastWithDuration(activity.mContext,
                    activity.getString(R.string.date_check_tips_3),
                    Toast.LENGTH_SHORT);
        }
    }
}
