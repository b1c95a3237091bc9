/*
 * Reacts to a newly picked plan date. A date before now is rolled back to the last accepted date
 * with a warning toast. Otherwise the visit time is cleared and the plans for the current employee
 * on the new date are reloaded.
 */
package com.wellavan.lightapp.visit;

import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

/**
 * Description: 计划时间选择响应
 */
class VisitPlanDateChangeListener implements BaseDateView_vertical.DateSelectListener {

    final SeniorVisitNewPlanActivity activity;

    VisitPlanDateChangeListener(SeniorVisitNewPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(HashMap<String, String> date) {
        // A null map is ignored entirely.
        if (date != null) {
            // The check reads planDateView rather than the map, so the view already holds the new
            // value here; selectedDate keeps the last accepted value for the rollback.
            if (this.activity.planDateView.isBeforeNow()) {
                this.activity.planDateView.setDate(this.activity.selectedDate);
                CustomerToast.showToastWithDuration(this.activity.context,
                        this.activity.getString(R.string.check_date_error),
                        Toast.LENGTH_SHORT);
            } else {
                // The visit time is cleared because VisitPlanDateListener checks it against the
                // plan date; loadedPlan is reset before the reload, which gets the date as
                // yyyy-MM-dd.
                this.activity.visitTimeView.clearDate();
                this.activity.selectedDate = date;
                this.activity.loadedPlan = null;
                this.activity.loadPlans(this.activity.employeeId, this.activity.planDateView.getDateString("yyyy-MM-dd"));
            }
        }
    }

}
