/*
 * Text view that turns a start and an end into hours rounded to the nearest half hour, shows them
 * through kaoqin_time_length, and keeps the number for getHours.
 */
package com.wellavan.lightapp.kaoqin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

import java.util.Date;

/**
 * Form field showing the hours between a start and an end date (overtime, outing); fieldKey is
 * the form field it fills.
 */
public class TimeLengthView extends TextView {

	public String fieldKey = "";
	private double hours = 0;

	public TimeLengthView(Context context) {
		super(context);
	}

	public TimeLengthView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Hours from start to end, to half an hour; 0 when either is missing or end is before start.
	 */
	public void setTimeLength(Date start, Date end) {
		hours = 0;
		if (start != null && end != null && end.after(start)) {
			long minutes = (end.getTime() - start.getTime()) / 60000L;
			// Minutes are truncated first, then rounded to half hours: 100 minutes is 3.33 halves,
			// rounded to 3, giving 1.5; 75 minutes is 2.5 halves, rounded up to 3, also 1.5. Equal
			// start and end give 0.
			hours = Math.round(minutes / 30.0) / 2.0;
		}
		setText(getContext().getString(R.string.kaoqin_time_length, String.valueOf(hours)));
	}

	public double getHours() {
		return hours;
	}
}
