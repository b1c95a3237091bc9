/*
 * Builds the dialog from the date_time_picker layout, seeds both pickers from the given calendar
 * and hides the one the type does not use. OK and cancel both go to DateTimePickerClickListener,
 * which closes the dialog and, on OK, calls confirmListener. DatePickedListener is one such
 * listener; it reads the result back through getCalendar.
 */
package com.wellavan.lightapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.welmerex.shennongke.client.R;

import java.util.Calendar;

/**
 * Dialog for picking a date (type 0), a time of day (type 1) or both (type 2).
 */
public class DateTimePicker extends Dialog {

	/**
	 * Told after the user confirmed a pick; v is the view the pick was made for.
	 */
	public interface OnConfirmListener {
		void onClick(View v);
	}

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday comes first.
	 */
	private static final String[] WEEK_NAMES = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	final DatePicker datePicker;
	final TimePicker timePicker;
	/**
	 * Package-visible so DateTimePickerClickListener can call it; when it is null, OK only closes
	 * the dialog.
	 */
	OnConfirmListener confirmListener;

	public DateTimePicker(Context context, int type, Calendar calendar) {
		super(context);
		setContentView(R.layout.date_time_picker);
		datePicker = (DatePicker) findViewById(R.id.dtp_dp_date);
		timePicker = (TimePicker) findViewById(R.id.dtp_tp_time);
		// 24-hour mode, so the hour read back maps straight onto Calendar.HOUR_OF_DAY with no
		// AM/PM step.
		timePicker.setIs24HourView(true);
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		// Type 1 hides the date and type 0 hides the time; any other value, not only 2, shows
		// both.
		datePicker.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
		timePicker.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
		findViewById(R.id.dtp_tv_ok).setOnClickListener(new DateTimePickerClickListener(this, true));
		findViewById(R.id.dtp_tv_cancel).setOnClickListener(new DateTimePickerClickListener(this, false));
	}

	public void setOnConfirmListener(OnConfirmListener listener) {
		confirmListener = listener;
	}

	/**
	 * The picked date and time; the parts hidden for the type keep their starting values.
	 */
	public Calendar getCalendar() {
		Calendar c = Calendar.getInstance();
		// clear() zeroes seconds and milliseconds, so two picks of the same minute give equal
		// calendars.
		c.clear();
		c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		return c;
	}

	/**
	 * Chinese name of a Calendar.DAY_OF_WEEK value, e.g. "星期一" for Calendar.MONDAY.
	 */
	public static String getWeekName(int dayOfWeek) {
		// Calendar.SUNDAY (1) gives index 0; a value outside 1 to 7 throws
		// ArrayIndexOutOfBoundsException.
		return WEEK_NAMES[dayOfWeek - 1];
	}
}
