/*
 * Checks the date chosen in AddDBDActivity's dateView as soon as one is picked. A date more than
 * 60 days before now, by the view's millisecond time, is rejected with one toast. A date earlier
 * than a fixed cutoff parsed from a literal is rejected with another. Rejection clears the date; a
 * null selection is ignored.
 */
package com.wellavan.lightapp.diaobodan;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

class DateRangeListener implements BaseDateView.DateSelectListener {

    final AddDBDActivity activity;

    DateRangeListener(AddDBDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(HashMap<String, String> date) {
        if (date != null) {
            // 5184000000 ms = 60 days
            if (activity.dateView.getTimeInMillis() + 5184000000L < System.currentTimeMillis()) {
                activity.showToast(activity.getString(R.string.dbd_date_tip));
                activity.dateView.setDate(null);
            } else {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    // The cutoff is parsed as midnight in the device's default time zone; if
                    // parsing throws, the error is only logged and the chosen date is kept.
                    Date global = sdf.parse("2017-07-01");

                    if (activity.dateView.getTimeInMillis() < global.getTime()) {
                        activity.showToast(activity.getString(R.string.dbd_date_tip_2));
                        activity.dateView.setDate(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
