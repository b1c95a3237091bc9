/*
 * Handles the month schedule reply for the calendar list screen, for what 41 only. It rebuilds
 * scheduleMap, keyed by each day's date string, and passes the calendar view the same keys with
 * hyphens stripped as its marks. It then reselects the calendar's selected date so the list below
 * is redrawn from the new map.
 */
package com.wellavan.lightapp.kaoqin;

import android.os.Handler;
import android.os.Message;

import com.wellavan.lightapp.kaoqin.api.response.CalendarResponse;
import com.wellavan.lightapp.kaoqin.model.DailySchedule;
import com.wellavan.lightapp.kaoqin.util.DateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ScheduleListHandler extends Handler {
    final NewScheduleListActy listActy;
    
    ScheduleListHandler(NewScheduleListActy acty) {
        this.listActy = acty;
    }
    
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 41:
			listActy.dismissProgressDialog();
			CalendarResponse res1 = (CalendarResponse) msg.obj;
			List<DailySchedule> days = res1.days;
			// The existing map is reused and cleared rather than replaced, so days from the
			// previously loaded month disappear while the field keeps the same object.
			if (listActy.scheduleMap == null)
				listActy.scheduleMap = new HashMap<String, DailySchedule>();
			else
				listActy.scheduleMap.clear();
			if (days != null) {
				for (int i = 0; i < days.size(); i++) {
					DailySchedule daily = days.get(i);
					String dateStr = daily.date;
					// If two days carry the same date string, the later one in the list overwrites
					// the earlier.
					listActy.scheduleMap.put(dateStr, daily);
				}
			}
			// The branch above has already ensured the map is non-null.
			if (listActy.scheduleMap != null) {
				HashMap<String,String> temp = new HashMap<String, String>();
				for (Map.Entry<String, DailySchedule> entry : listActy.scheduleMap.entrySet()) {
					// Turns keys from yyyy-MM-dd into yyyyMMdd form, using the same text as key
					// and value; with no days, the calendar receives an empty mark list.
					temp.put(entry.getKey().replace("-", ""), entry.getKey().replace("-", ""));
				}
				listActy.calendarView.setMarkList(temp);
			}
			// Going through a yyyy-MM-dd string drops the time of day, so selectDate receives
			// midnight of the selected date.
			listActy.selectDate(DateUtil.parseDate(listActy.calendarView.getSelectedDate(
                    "yyyy-MM-dd"), "yyyy-MM-dd"));
			break;
		default:
			break;
		}

	}
}
