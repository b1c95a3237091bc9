/*
 * Runs when the end date picker is confirmed and rejects an end date earlier than the start date.
 * Both pickers' dates are formatted as yyyy-MM-dd, parsed back and compared by day. If the start
 * falls after the end, a long toast shows the date tip and the end date is cleared.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.DateTimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class EndDateCheckListener2 implements DateTimePicker.OnConfirmListener {
    final CXDFFYRecordsActivity activity;

    EndDateCheckListener2(CXDFFYRecordsActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        try {
            // Nothing is checked until both pickers hold a date.
            if (activity.startDateView.getDate() != null && activity.endDateView.getDate() != null) {
                // Going through yyyy-MM-dd drops the time of day, so a start and end on the same
                // calendar day are not rejected.
                boolean isvalid = new SimpleDateFormat("yyyy-MM-dd").parse(activity.startDateView.getDateString("yyyy-MM-dd")).after(new SimpleDateFormat("yyyy-MM-dd").parse(activity.endDateView.getDateString("yyyy-MM-dd")));
                if (isvalid) {
                    CustomerToast.showToastWithDuration(activity.mContext,activity.getString(R.string.date_check_tips_2), Toast.LENGTH_LONG);
                    // Only the end picker is cleared, which keeps the start date the user already
                    // chose.
                    activity.endDateView.setDate(null);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
