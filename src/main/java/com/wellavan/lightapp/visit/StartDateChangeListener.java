/*
 * Validates the date range after the start-date picker is confirmed: if the start date falls after
 * the end date, it shows a warning and clears the start date, leaving the end date as chosen.
 */
package com.wellavan.lightapp.visit;

import android.view.View;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.DateTimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class StartDateChangeListener implements DateTimePicker.OnConfirmListener {
    final SeniorVisitRecordActivity activity;

    StartDateChangeListener(SeniorVisitRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        try {
            // Nothing is checked until both pickers hold a date.
            if (activity.startDatePicker.getDate() == null
                    || activity.endDatePicker.getDate() == null)
                return;

            // The comparison is by day: both dates go through "yyyy-MM-dd" text and back, and
            // after() is strict, so a start on the same day as the end passes.
            if (new SimpleDateFormat("yyyy-MM-dd").parse(
                    activity.startDatePicker.getDateString("yyyy-MM-dd"))
                    .after(new SimpleDateFormat("yyyy-MM-dd")
                            .parse(activity.endDatePicker
                                    .getDateString("yyyy-MM-dd")))) {
                CustomerToast.showToastWithDuration(
                        activity.context,
                        activity.getString(R.string.date_check_tips),
                        Toast.LENGTH_LONG);
                activity.startDatePicker.setDate(null);
            }

        } catch (ParseException e) {
            // A parse failure is printed and the dates are left unchanged.
            e.printStackTrace();
        }
    }
}
