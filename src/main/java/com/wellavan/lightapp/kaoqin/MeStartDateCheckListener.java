/*
 * On confirming a date in the personal apply screen, rejects a start day later than the end day.
 * In that case a long toast shows date_check_tips and the start date is cleared, leaving the end
 * date in place. Nothing is checked until both dates are set.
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

class MeStartDateCheckListener implements DateTimePicker.OnConfirmListener {

	final NewKaoQinApplyFragmentMeActy activity;
	
	MeStartDateCheckListener(NewKaoQinApplyFragmentMeActy newkaoqinapplyfragmentmeacty)
	{
		activity = newkaoqinapplyfragmentmeacty;
	}

    @Override
    public void onClick(View view) {
        try {
            if (activity.startDateView.getDate() != null && activity.endDateView.getDate() != null) {
                // Round-tripping through yyyy-MM-dd keeps only the day, so a start later in the
                // day than the end on the same day still passes.
                Date date = new SimpleDateFormat("yyyy-MM-dd")
                        .parse(activity.startDateView.getDateString("yyyy-MM-dd"));
                Date date1 = new SimpleDateFormat("yyyy-MM-dd")
                        .parse(activity.endDateView.getDateString("yyyy-MM-dd"));
                if (date.after(date1)) {
                    CustomerToast.showToastWithDuration(activity,
                            activity
                                    .getString(R.string.date_check_tips),
                            Toast.LENGTH_LONG);
                    // Clearing the start date makes the user pick it again against the kept end
                    // date.
                    activity.startDateView.setDate(null);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
