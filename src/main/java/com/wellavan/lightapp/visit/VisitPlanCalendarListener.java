/*
 * When a calendar day is chosen, stores it in the manager activity as a yyyy-MM-dd string and then
 * refreshes the plans.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.view.CalendarView;

import java.text.SimpleDateFormat;
import java.util.Date;

class VisitPlanCalendarListener implements CalendarView.DateSelectListener {
    final VisitPlanManagerActivity activity;

    VisitPlanCalendarListener(VisitPlanManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(Date date) {
        // 格式化选中的日期
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // SimpleDateFormat formats in the device's default time zone, and selectedDate is set
        // before refreshPlans runs.
        activity.selectedDate = formatter.format(date);
        activity.refreshPlans();
    }
}
