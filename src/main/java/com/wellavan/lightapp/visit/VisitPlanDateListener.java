/*
 * Checks the visit time after the picker confirms, against the plan date and against now. A time
 * later than the plan date, or one before now, is reset to the plan date, and a matching toast
 * names the problem.
 */
package com.wellavan.lightapp.visit;

import android.view.View;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.DateTimePicker;

/**
 * Description: 到访时间点击
 */
class VisitPlanDateListener implements DateTimePicker.OnConfirmListener {
    final SeniorVisitNewPlanActivity activity;

    VisitPlanDateListener(SeniorVisitNewPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both sides are millisecond values, so a visit time equal to the plan date passes this
        // check.
        if (this.activity.visitTimeView.getTimeInMillis() > this.activity.planDateView.getTimeInMillis()) {
            this.activity.visitTimeView.setValue(this.activity.planDateView.getDateString("yyyy-MM-dd"), "yyyy-MM-dd");
            CustomerToast.showToastWithDuration(this.activity.context,
                    this.activity.getString(R.string.visit_plan_date_exceed),
                    Toast.LENGTH_SHORT);
        } else if (this.activity.visitTimeView.isBeforeNow()) {
            // Both branches reset to the plan date formatted as yyyy-MM-dd, and that same pattern
            // is passed to setValue for parsing.
            this.activity.visitTimeView.setValue(this.activity.planDateView.getDateString("yyyy-MM-dd"), "yyyy-MM-dd");
            CustomerToast.showToastWithDuration(this.activity.context,
                    this.activity.getString(R.string.visit_plan_date_before),
                    Toast.LENGTH_SHORT);
        }
    }
}
