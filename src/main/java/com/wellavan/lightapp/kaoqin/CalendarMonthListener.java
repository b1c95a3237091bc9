/*
 * Loads a month's schedules from the server whenever the calendar view moves to another month. It
 * turns the year and month into the first day of that month and asks the list activity for the
 * start and end of the query range. It then shows a progress dialog and starts a background
 * ScheduleRequest, authorised with the stored login token, whose reply goes to the activity's
 * requestHandler.
 */
package com.wellavan.lightapp.kaoqin;

import android.util.Log;

import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kaoqin.api.RequestTask;
import com.wellavan.lightapp.kaoqin.api.response.ScheduleRequest;
import com.wellavan.lightapp.kaoqin.util.DateUtil;
import com.wellavan.lightapp.view.CalendarView;

import java.util.Date;
import java.util.HashMap;

class CalendarMonthListener implements CalendarView.MonthChangeListener {
    final NewScheduleListActy listActy;
    
    CalendarMonthListener(NewScheduleListActy acty) {
        this.listActy = acty;
    }
    
    @Override
    public void onMonthChanged(int year, int month) {
        String month2 = month + "";
        // Pads single-digit months so the text matches the yyyy-MM-dd pattern below; for example,
        // month 3 becomes "03" and the result is "<year>-03-01".
        if (month < 10) {
            month2 = "0" + month;
        }
        String timeD = year + "-" + month2 + "-01";
        Log.e("NewScheduleListActy", "timeD:" + timeD);
        Date date = DateUtil.parseDate(timeD,
                "yyyy-MM-dd");
        listActy.showProgressDialog("");
        HashMap<String, String> p = new HashMap<String, String>();
        // The range bounds come from the activity, computed from the first day of the month, and
        // are sent under the keys the request expects.
        p.put("data.start_time", listActy.getStartTime(date));
        p.put("data.end_time", listActy.getEndTime(date));
        String token = LoginSettings.getInstance()
                .getToken(listActy);
        ScheduleRequest request = new ScheduleRequest(token, p);
        new RequestTask(listActy.requestHandler, request)
                .start();
    }
}
