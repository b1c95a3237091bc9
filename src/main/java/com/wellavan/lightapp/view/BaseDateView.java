/*
 * Keeps the picked moment as a string map and converts it both ways: toMap turns a Calendar into
 * the map, toCalendar turns the map back, and every text, format and comparison goes through
 * toCalendar. setDate is the one place that stores the map, refreshes the shown text and decides
 * whether the clear button shows, so setType, setShowClear and setEditable call it again to
 * redraw. onPicked stores a user's pick and then tells the listeners, while setDate and setValue
 * change the field silently.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.kehu.view.CMCustomView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Date field: label on the left, the picked date on the right. A tap opens DateTimePicker. The
 * date is held as a map with the keys year, month (1 to 12), day, week, hour and minute, or null
 * when nothing is picked.
 */
public class BaseDateView extends CMCustomView {

	/**
	 * Told after the user picked a date; date is the new map.
	 */
	public interface DateSelectListener {
		void onDateSelected(HashMap<String, String> date);
	}

	/**
	 * As DateSelectListener, for one listener shared by several date fields.
	 */
	public interface DateChangeListener {
		void onDateChanged(BaseDateView view, HashMap<String, String> date);
	}

	/**
	 * Answer to the clear button's confirmation.
	 */
	public interface DateViewClearListener {
		void onClear();

		void onCancel();
	}

	/**
	 * 0 date, 1 time of day (HH:mm), 2 date and time.
	 */
	int type;
	HashMap<String, String> date;
	TextView clearView;
	boolean showClear;
	DateSelectListener selectListener;
	DateChangeListener changeListener;
	DateTimePicker.OnConfirmListener confirmListener;
	DateViewClearListener clearListener;

	public BaseDateView(Context context) {
		this(context, null);
	}

	public BaseDateView(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.base_date_view);
	}

	protected BaseDateView(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(layoutId, this, true);
		bindCommonViews(view);
		clearView = (TextView) view.findViewById(R.id.bdv_tv_clear);
		clearView.setOnClickListener(new DateClearClickListener(this));
		setOnClickListener(new DateViewClickListener(this));
	}

	public void setType(int type) {
		this.type = type;
		setDate(date);
	}

	public int getType() {
		return type;
	}

	/**
	 * Shows the given date; null clears the field. Listeners are not told.
	 */
	public void setDate(HashMap<String, String> date) {
		this.date = date;
		contentView.setText(date == null ? "" : getDateString(getFormat()));
		// The clear button shows only when all three hold: showClear is set, the field is
		// editable, and a date is present.
		clearView.setVisibility(showClear && editable && date != null ? View.VISIBLE : View.GONE);
	}

	public HashMap<String, String> getDate() {
		return date;
	}

	public void clearDate() {
		setDate(null);
	}

	@Override
	public void clearValue() {
		clearDate();
	}

	/**
	 * The date in the given pattern, or null when nothing is picked.
	 */
	public String getDateString(String pattern) {
		if (date == null) {
			return null;
		}
		// Builds a new formatter on each call; map month "3" and day "7" come out as "03" and "07"
		// in yyyy-MM-dd.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(toCalendar().getTime());
	}

	/**
	 * The date in milliseconds, or -1 when nothing is picked.
	 */
	public long getTimeInMillis() {
		return date == null ? -1 : toCalendar().getTimeInMillis();
	}

	/**
	 * True when the picked date lies in the past: before today for a date, before now otherwise.
	 */
	public boolean isBeforeNow() {
		if (date == null) {
			return false;
		}
		Calendar now = Calendar.getInstance();
		// For a date-only field the comparison point is the start of today, so a pick on today's
		// date is not before now, whatever hour the map holds.
		if (type == 0) {
			now.set(Calendar.HOUR_OF_DAY, 0);
			now.set(Calendar.MINUTE, 0);
			now.set(Calendar.SECOND, 0);
			now.set(Calendar.MILLISECOND, 0);
		}
		Calendar picked = toCalendar();
		// For a time-only field the pick is moved onto today's date, so only the time of day is
		// compared. Picked seconds are zero, so a pick in the current minute counts as past once a
		// second of it has gone, e.g. 10:30 against 10:30:15.
		if (type == 1) {
			picked.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		}
		return picked.before(now);
	}

	/**
	 * The shown text, empty when nothing is picked.
	 */
	public String getContent() {
		return contentView.getText().toString();
	}

	/**
	 * The date in the type's format ("yyyy-MM-dd", "HH:mm" or "yyyy-MM-dd HH:mm"), or "".
	 */
	@Override
	public String getValue() {
		return date == null ? "" : getDateString(getFormat());
	}

	/**
	 * One part of the date map, e.g. "year"; null when nothing is picked.
	 */
	public String getValue(String key) {
		return date == null ? null : date.get(key);
	}

	/**
	 * Sets the date from text in the type's format; empty or unreadable text clears the field.
	 */
	@Override
	public void setValue(String value) {
		setValue(value, getFormat());
	}

	/**
	 * Sets the date from text in the given pattern; empty or unreadable text clears the field.
	 */
	public void setValue(String value, String pattern) {
		if (TextUtils.isEmpty(value)) {
			setDate(null);
			return;
		}
		try {
			// With the pattern HH:mm the parsed Date falls on the epoch day, so a time-only value
			// stores that day's year, month and day in the map.
			Date d = new SimpleDateFormat(pattern, Locale.getDefault()).parse(value);
			Calendar c = Calendar.getInstance();
			c.setTime(d);
			setDate(toMap(c));
		} catch (ParseException e) {
			e.printStackTrace();
			setDate(null);
		}
	}

	public void setShowClear(boolean showClear) {
		this.showClear = showClear;
		setDate(date);
	}

	@Override
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		setDate(date);
	}

	public void setOnDateChangedListener(DateSelectListener listener) {
		selectListener = listener;
	}

	public void setOnDateChangedListener(DateChangeListener listener) {
		changeListener = listener;
	}

	public void setOnConfirmListener(DateTimePicker.OnConfirmListener listener) {
		confirmListener = listener;
	}

	public void setDateViewClearListener(DateViewClearListener listener) {
		clearListener = listener;
	}

	/**
	 * Opens the picker at the shown date, or at now when nothing is picked.
	 */
	public void showPicker() {
		Calendar c = date == null ? Calendar.getInstance() : toCalendar();
		DateTimePicker picker = new DateTimePicker(getContext(), type, c);
		picker.setOnConfirmListener(new DatePickedListener(this, picker));
		picker.show();
	}

	/**
	 * Takes the user's pick and tells the listeners, in the order select, change, confirm.
	 */
	void onPicked(Calendar c) {
		// setDate runs first so the text and clear button are up to date before any listener reads
		// the field.
		setDate(toMap(c));
		if (selectListener != null) {
			selectListener.onDateSelected(date);
		}
		if (changeListener != null) {
			changeListener.onDateChanged(this, date);
		}
		if (confirmListener != null) {
			confirmListener.onClick(this);
		}
	}

	/**
	 * Clear button: clears at once, or after the user confirms when a clear listener is set.
	 */
	void onClearClick() {
		if (clearListener == null) {
			clearDate();
			return;
		}
		new ConfirmDialog(getContext(), getContext().getString(R.string.widget_tip),
				getContext().getString(R.string.bdv_clear_confirm), ConfirmDialog.STYLE_TWO_BUTTONS,
				new DateClearConfirmListener(this)).show();
	}

	String getFormat() {
		if (type == 1) {
			return "HH:mm";
		}
		if (type == 2) {
			return "yyyy-MM-dd HH:mm";
		}
		// Any type other than 1 or 2, including unexpected values, formats as a plain date.
		return "yyyy-MM-dd";
	}

	Calendar toCalendar() {
		Calendar c = Calendar.getInstance();
		// clear() leaves seconds and milliseconds at zero; it also means a missing or non-numeric
		// year falls back to the year get returns after clear(), which is 1970, not the current
		// year.
		c.clear();
		// The map holds month 1 to 12 and Calendar uses 0 to 11, hence the minus one: map month
		// "3" sets Calendar.MONTH to 2.
		c.set(parse("year", c.get(Calendar.YEAR)), parse("month", 1) - 1, parse("day", 1),
				parse("hour", 0), parse("minute", 0));
		return c;
	}

	private int parse(String key, int defaultValue) {
		try {
			// Integer.parseInt throws NumberFormatException both for a missing key (null) and for
			// non-numeric text, so both fall back to the default; date itself must not be null
			// here.
			return Integer.parseInt(date.get(key));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	static HashMap<String, String> toMap(Calendar c) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("year", c.get(Calendar.YEAR) + "");
		// Plus one turns Calendar's 0-based month back into the map's 1-based one. week is stored
		// for display only, since toCalendar never reads it.
		map.put("month", (c.get(Calendar.MONTH) + 1) + "");
		map.put("day", c.get(Calendar.DAY_OF_MONTH) + "");
		map.put("week", DateTimePicker.getWeekName(c.get(Calendar.DAY_OF_WEEK)));
		map.put("hour", c.get(Calendar.HOUR_OF_DAY) + "");
		map.put("minute", c.get(Calendar.MINUTE) + "");
		return map;
	}
}
