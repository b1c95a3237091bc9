/*
 * Shows the team schedule as a month calendar and lists the shifts of the day picked on it.
 * scheduleMap holds one DailySchedule per date, keyed by the yyyy-MM-dd text;
 * CalendarDateListener, CalendarMonthListener and requestHandler are the objects wired to it, and
 * selectDate turns one day's entry into list rows. getStartTime and getEndTime give the first and
 * last day of a month as yyyy-MM-dd. onCreate calls the month listener once with the current year
 * and month, as if the user had switched to it.
 */
package com.wellavan.lightapp.kaoqin;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kaoqin.model.DailySchedule;
import com.wellavan.lightapp.kaoqin.util.DateUtil;
import com.wellavan.lightapp.view.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 团队排班: a month calendar marking the days with shifts; the picked day's shifts are listed.
 */
public class NewScheduleListActy extends WqBaseActivity implements View.OnClickListener {

	CalendarView calendarView;
	/**
	 * Keys must use the same yyyy-MM-dd format selectDate looks up, or days will show no shifts.
	 */
	HashMap<String, DailySchedule> scheduleMap = new HashMap<String, DailySchedule>();
	Handler requestHandler = new ScheduleListHandler(this);
	ListView listView;
	final List<String> rows = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_newschedule_list);
		((TextView) findViewById(R.id.wq_newkaoqin_tv_title)).setText(R.string.kaoqin_team_schedule);
		findViewById(R.id.wq_newkaoqin_img_back).setOnClickListener(this);
		calendarView = (CalendarView) findViewById(R.id.wq_newschedule_calendar);
		calendarView.setDateSelectListener(new CalendarDateListener(this));
		CalendarMonthListener monthListener = new CalendarMonthListener(this);
		calendarView.setMonthChangeListener(monthListener);
		listView = (ListView) findViewById(R.id.wq_newkaoqin_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		listView.setAdapter(adapter);
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so 1 is added to pass months as 1-12.
		monthListener.onMonthChanged(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.wq_newkaoqin_img_back) {
			back();
		}
	}

	/**
	 * First day of the date's month, yyyy-MM-dd.
	 */
	String getStartTime(Date date) {
		Calendar c = Calendar.getInstance();
		// A null date means the current month.
		c.setTime(date == null ? new Date() : date);
		c.set(Calendar.DAY_OF_MONTH, 1);
		return DateUtil.format(c.getTime(), "yyyy-MM-dd");
	}

	/**
	 * Last day of the date's month, yyyy-MM-dd.
	 */
	String getEndTime(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date == null ? new Date() : date);
		// getActualMaximum gives 28 to 31 depending on month and leap year, so February of a leap
		// year ends on day 29.
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return DateUtil.format(c.getTime(), "yyyy-MM-dd");
	}

	void selectDate(Date date) {
		rows.clear();
		// A null date or a day with no entry leaves the list empty.
		DailySchedule day = date == null ? null : scheduleMap.get(DateUtil.format(date, "yyyy-MM-dd"));
		if (day != null) {
			for (DailySchedule.DailyScheduleItem item : day.items) {
				// A row reads "name  start - end", with the times as stored.
				rows.add(item.name + "  " + item.startTime + " - " + item.endTime);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
