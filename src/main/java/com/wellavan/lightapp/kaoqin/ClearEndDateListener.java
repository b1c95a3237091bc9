/*
 * Validates the copy-to screen's date range when the end date is confirmed. If both pickers hold
 * dates and the start day falls after the end day, it shows a long warning toast and clears the
 * end date. It reads and writes the activity's picker fields directly.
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

class ClearEndDateListener implements DateTimePicker.OnConfirmListener {
    final NewKaoQinCopytoFragmentActy activity;

    ClearEndDateListener(NewKaoQinCopytoFragmentActy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            if(this.activity.startDatePicker.getDate() != null && this.activity.endDatePicker.getDate() != null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // Both dates are reformatted to day precision and parsed again, so times of day
                // are ignored and two dates on the same day always pass.
                Date st = format.parse(this.activity.startDatePicker.getDateString("yyyy-MM-dd"));
                Date et = format.parse(this.activity.endDatePicker.getDateString("yyyy-MM-dd"));
                if(st.after(et)) {
                    CustomerToast.showToastWithDuration(this.activity, this.activity.getString(R.string.date_check_tips_2), Toast.LENGTH_LONG);
                    this.activity.endDatePicker.setDate(null);
                }

                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
}
