/*
 * Text view that counts the calendar days of a leave range and shows them through the
 * kaoqin_day_count string, with the count also readable through getDays; fieldKey is left for the
 * form to set.
 */
package com.wellavan.lightapp.kaoqin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Form field of a leave request showing the days a date range covers.
 */
public class CustomQingjiaDateSpiltView extends TextView {

	public String fieldKey = "";
	private int days = 0;

	public CustomQingjiaDateSpiltView(Context context) {
		super(context);
	}

	public CustomQingjiaDateSpiltView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Calendar days from start to end, both counted; 0 when either is missing or end is before start.
	 */
	public void setDateRange(Date start, Date end) {
		days = 0;
		if (start != null && end != null && !end.before(start)) {
			Calendar s = Calendar.getInstance();
			s.setTime(start);
			// Start is moved to midnight but end keeps its time, so any end time on the last day
			// counts that day: start at nine in the morning and end at eight two days later gives
			// 3.
			s.set(s.get(Calendar.YEAR), s.get(Calendar.MONTH), s.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			s.set(Calendar.MILLISECOND, 0);
			Calendar e = Calendar.getInstance();
			e.setTime(end);
			// The 3660 cap bounds the loop for very long ranges.
			while (!s.after(e) && days < 3660) {
				days++;
				s.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		setText(getContext().getString(R.string.kaoqin_day_count, String.valueOf(days)));
	}

	public int getDays() {
		return days;
	}
}
