/*
 * Runs the same range check as the end-date listener when the start date is confirmed. On a
 * conflict it shows its own warning message and clears the start date rather than the end date.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.DateTimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class ClearStartDateListener implements DateTimePicker.OnConfirmListener {
    final NewKaoQinCopytoFragmentActy activity;

    ClearStartDateListener(NewKaoQinCopytoFragmentActy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // An empty picker on either side skips the check entirely, so a range can be
            // half-filled without any warning.
            if(this.activity.startDatePicker.getDate() == null || this.activity.endDatePicker.getDate() == null) {
                return;
            }

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date st = format.parse(this.activity.startDatePicker.getDateString("yyyy-MM-dd"));
            Date et = format.parse(this.activity.endDatePicker.getDateString("yyyy-MM-dd"));
            // Only day strings are compared, so a start and end on the same day pass even if their
            // times differ.
            if(st.after(et)) {
                CustomerToast.showToastWithDuration(this.activity, this.activity.getString(R.string.date_check_tips), Toast.LENGTH_LONG);
                this.activity.startDatePicker.setDate(null);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
