/*
 * Checks an end date picked on the advanced search screen against the chosen start date. A valid
 * date becomes the activity's stored end date; an invalid one rolls the end date view back and
 * shows a warning toast.
 */
package com.wellavan.lightapp.dailyreport;

import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView.DateSelectListener;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

class AdvancedSearchEndDateListener implements DateSelectListener
{
    final AdvancedSearchDailyReportActivity activity;

    AdvancedSearchEndDateListener(AdvancedSearchDailyReportActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(HashMap<String, String> date)
    {

        // A null selection is ignored, so the stored end date stays unchanged.
        if (date != null)
        {
            // The check compares the times held by the two date views, not the map passed in.
            if (activity.startDateView.getTimeInMillis() > activity.endDateView.getTimeInMillis())
            {
                activity.endDateView.setDate(activity.endDate);
                CustomerToast.showToastWithDuration(activity,
                        activity.getResources().getString(R.string.date_check), Toast.LENGTH_SHORT);
            }
            else
            {
                activity.endDate = date;
            }
        }

    }
}
