/*
 * Runs when the start date picker is confirmed and rejects a start date later than the end date.
 * Both pickers' dates are formatted as yyyy-MM-dd, parsed back and compared by day. If the start
 * falls after the end, a long toast shows the start date tip and the start date is cleared.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.DateTimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class StartDateCheckListener2 implements DateTimePicker.OnConfirmListener {
    final CXDFFYRecordsActivity activity;

    StartDateCheckListener2(CXDFFYRecordsActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        try {
            // The comparison only happens once both pickers hold a date.
            if (activity.startDateView.getDate() != null && activity.endDateView.getDate() != null) {
                // Comparing at day precision means a start and end on the same day always pass,
                // whatever their times.
                boolean isvalid = new SimpleDateFormat("yyyy-MM-dd").parse(activity.startDateView.getDateString("yyyy-MM-dd")).after(new SimpleDateFormat("yyyy-MM-dd").parse(activity.endDateView.getDateString("yyyy-MM-dd")));
                if (isvalid) {
                    CustomerToast.showToastWithDuration(activity.mContext,activity.getString(R.string.date_check_tips), Toast.LENGTH_LONG);
                    // Only the start picker is cleared, which keeps the end date the user already
                    // chose.
                    activity.startDateView.setDate(null);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
