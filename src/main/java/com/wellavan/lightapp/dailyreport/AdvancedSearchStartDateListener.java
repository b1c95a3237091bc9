/*
 * Checks a start date picked on the advanced search screen and keeps it as the activity's stored
 * start date. If it falls after the end date, the start view is reset to the last accepted start
 * date and a warning toast is shown.
 */
package com.wellavan.lightapp.dailyreport;

import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView.DateSelectListener;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

class AdvancedSearchStartDateListener implements DateSelectListener
{
    final AdvancedSearchDailyReportActivity activity;

    AdvancedSearchStartDateListener(AdvancedSearchDailyReportActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(HashMap<String, String> date)
    {

        if (date != null)
        {

            // An end view time of -1 skips the ordering check, so any start date is accepted; the
            // end-date listener has no such bypass.
            if (activity.startDateView.getTimeInMillis() > activity.endDateView.getTimeInMillis()
                    && activity.endDateView.getTimeInMillis() != -1)
            {
                activity.startDateView.setDate(activity.startDate);
                CustomerToast.showToastWithDuration(activity,
                        activity.getResources().getString(R.string.date_check), Toast.LENGTH_SHORT);
            }
            else
            {
                activity.startDate = date;
            }
        }

    }
}
