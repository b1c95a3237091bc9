/*
 * Checks the date range after the start date is confirmed in the picker of the records screen.
 * When both dates are set and the start is later than the end, it shows a long toast and clears
 * the start date. The end date is left untouched.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.DateTimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class StartDateCheckListener implements DateTimePicker.OnConfirmListener {
    final CXDFHWRecordsActivity activity;

    StartDateCheckListener(CXDFHWRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // If either date is empty there is nothing to compare, so the check does nothing.
            if (this.activity.startDateView.getDate() != null && this.activity.endDateView.getDate() != null) {
                // Both dates are formatted and parsed back as yyyy-MM-dd, so only the calendar day
                // counts. For example, a start late in a day and an end early on the same day
                // compare as equal and pass.
                Date startDate = new SimpleDateFormat("yyyy-MM-dd")
                        .parse(this.activity.startDateView.getDateString("yyyy-MM-dd"));
                Date endDate = new SimpleDateFormat("yyyy-MM-dd")
                        .parse(this.activity.endDateView.getDateString("yyyy-MM-dd"));
                if (startDate.after(endDate)) {
                    CustomerToast.showToastWithDuration(
                            this.activity.mContext,
                            this.activity.getString(R.string.date_check_tips),
                            Toast.LENGTH_LONG);
                    // Only the start date, the value just confirmed, is cleared;
                    // EndDateCheckListener clears the end date instead.
                    this.activity.startDateView.setDate(null);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
