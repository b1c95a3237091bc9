/*
 * Checks a newly picked start date on the order list screen against the end date view.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

// 起始日期变更监听
class OrderListStartDateListener implements BaseDateView_vertical.DateSelectListener {
    final DMSCGOrderListActivity activity;

    OrderListStartDateListener(DMSCGOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(HashMap<String, String> dateInfo) {
        if (dateInfo == null) {
            return;
        }
        // The pick is stored in startDate when it is not after the end date, or when no end date
        // is set yet. Otherwise the view goes back to the last stored startDate, a toast explains
        // the rule, and a null dateInfo is ignored.
        if (activity.startDateView.getTimeInMillis() <= activity.endDateView.getTimeInMillis() ||
                activity.endDateView.getDate() == null) {
            activity.startDate = dateInfo;
        } else {
            // 起始日期晚于截止日期时恢复旧值并提示
            activity.startDateView.setDate(activity.startDate);
            CustomerToast.showToastWithDuration(activity.mContext,
                    activity.getString(R.string.date_check_tips_3),
                    Toast.LENGTH_SHORT);
        }
    }
}
