/*
 * Forwards each date the calendar view reports as selected to the schedule list activity's
 * selectDate, which does all the work.
 */
package com.wellavan.lightapp.kaoqin;

import com.wellavan.lightapp.view.CalendarView;

import java.util.Date;

class CalendarDateListener implements
        CalendarView.DateSelectListener {
    final NewScheduleListActy listActy;
    
    CalendarDateListener(NewScheduleListActy acty) {
        this.listActy = acty;
    }
    
    @Override
    public void onDateSelected(Date date) {
        listActy.selectDate(date);
    }
}
