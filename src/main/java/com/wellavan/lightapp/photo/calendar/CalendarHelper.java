/*
 * Computes calendar dates from the device clock, or from a parsed string, and returns them either
 * as maps of year, month, day and weekday strings or as "yyyy-MM-dd" text followed by two spaces
 * and the weekday name. Each method builds a fresh Calendar in the default time zone, so the
 * methods share no state beyond the single instance. Every weekday name comes from
 * DateTimePicker.getWeekName. Week bounds run Monday to Sunday, and month bounds are the first and
 * last day of the current month.
 */
package com.wellavan.lightapp.photo.calendar;

import com.wellavan.lightapp.view.DateTimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 日期工具类，提供当天、本周、本月起止日期及星期信息
 */
public class CalendarHelper {
    private static CalendarHelper instance;

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static CalendarHelper getInstance() {
        if (instance == null) {
            instance = new CalendarHelper();
        }
        return instance;
    }

    /**
     * Parses date with the caller's pattern and splits it into unpadded string fields with a
     * 1-based month. For example, 09:07 on the fifth day of the third month gives month "3", day
     * "5", hour "9" and minute "7". Only this map method adds hour (24-hour clock) and minute. On
     * a ParseException the stack trace is printed and null is returned, so callers must null-check
     * the result.
     */
    public HashMap<String, String> parseDateToMap(String date, String format) {
        HashMap<String, String> map = new HashMap<String, String>();
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        try {
            Date d = sdf.parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            map.put("year", c.get(Calendar.YEAR) + "");
            map.put("month", (c.get(Calendar.MONTH) + 1) + "");
            map.put("day", c.get(Calendar.DAY_OF_MONTH) + "");
            map.put("week", DateTimePicker.getWeekName(c.get(Calendar.DAY_OF_WEEK)));
            map.put("hour", c.get(Calendar.HOUR_OF_DAY) + "");
            map.put("minute", c.get(Calendar.MINUTE) + "");
        } catch (ParseException e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    /**
     * Uses the same four keys as the other map methods (year, 1-based month, day, week) and has no
     * time fields.
     */
    public Map<String, String> getTodayMap() {
        Map<String, String> map = new HashMap<String, String>();
        Calendar c = Calendar.getInstance();
        map.put("year", c.get(Calendar.YEAR) + "");
        map.put("month", (c.get(Calendar.MONTH) + 1) + "");
        map.put("day", c.get(Calendar.DAY_OF_MONTH) + "");
        map.put("week", DateTimePicker.getWeekName(c.get(Calendar.DAY_OF_WEEK)));
        return map;
    }

    /**
     * All the string methods share this shape: the date, two spaces, then the weekday name of the
     * same day.
     */
    public String getTodayString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        return sdf.format(c.getTime()) + "  " + DateTimePicker.getWeekName(c.get(Calendar.DAY_OF_WEEK));
    }

    public String getWeekStartString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so the offset -((DAY_OF_WEEK + 5) % 7)
        // lands on Monday. For example, Wednesday (4) moves back 2 days, while Sunday (1) moves
        // back 6 days to the Monday of the same week.
        c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return sdf.format(c.getTime()) + "  " + DateTimePicker.getWeekName(c.get(Calendar.DAY_OF_WEEK));
    }

    public String getWeekEndString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        // The offset (8 - DAY_OF_WEEK) % 7 lands on Sunday. Wednesday (4) moves forward 4 days,
        // and Sunday (1) stays on today.
        c.add(Calendar.DATE, (8 - c.get(Calendar.DAY_OF_WEEK)) % 7);
        return sdf.format(c.getTime()) + "  " + DateTimePicker.getWeekName(c.get(Calendar.DAY_OF_WEEK));
    }

    public String getMonthStartString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        // Setting the day to 1 keeps the current year and month, giving the first of the month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        return sdf.format(c.getTime()) + "  " + DateTimePicker.getWeekName(c.get(Calendar.DAY_OF_WEEK));
    }

    public String getMonthEndString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        // Adding a month first clamps the day if needed, and day 0 then rolls back to the last day
        // of the previous month. For example, from the 31st of a 31-day month followed by a 28-day
        // month, the add lands on the 28th of the next month, and day 0 returns to the 31st of the
        // starting month.
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, 0);
        return sdf.format(c.getTime()) + "  " + DateTimePicker.getWeekName(c.get(Calendar.DAY_OF_WEEK));
    }

    public Map<String, String> getWeekStartMap() {
        Map<String, String> map = new HashMap<String, String>();
        Calendar c = Calendar.getInstance();
        // Uses the same Monday offset as getWeekStartString.
        c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        map.put("year", c.get(Calendar.YEAR) + "");
        map.put("month", (c.get(Calendar.MONTH) + 1) + "");
        map.put("day", c.get(Calendar.DAY_OF_MONTH) + "");
        map.put("week", DateTimePicker.getWeekName(c.get(Calendar.DAY_OF_WEEK)));
        return map;
    }

    public Map<String, String> getWeekEndMap() {
        Map<String, String> map = new HashMap<String, String>();
        Calendar c = Calendar.getInstance();
        // Uses the same Sunday offset as getWeekEndString.
        c.add(Calendar.DATE, (8 - c.get(Calendar.DAY_OF_WEEK)) % 7);
        map.put("year", c.get(Calendar.YEAR) + "");
        map.put("month", (c.get(Calendar.MONTH) + 1) + "");
        map.put("day", c.get(Calendar.DAY_OF_MONTH) + "");
        map.put("week", DateTimePicker.getWeekName(c.get(Calendar.DAY_OF_WEEK)));
        return map;
    }

    public Map<String, String> getMonthStartMap() {
        Map<String, String> map = new HashMap<String, String>();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        map.put("year", c.get(Calendar.YEAR) + "");
        map.put("month", (c.get(Calendar.MONTH) + 1) + "");
        map.put("day", c.get(Calendar.DAY_OF_MONTH) + "");
        map.put("week", DateTimePicker.getWeekName(c.get(Calendar.DAY_OF_WEEK)));
        return map;
    }

    public Map<String, String> getMonthEndMap() {
        Map<String, String> map = new HashMap<String, String>();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 1);
        // Uses the same month-end step as getMonthEndString: move ahead one month, then day 0
        // gives the last day of the current month.
        c.set(Calendar.DAY_OF_MONTH, 0);
        map.put("year", c.get(Calendar.YEAR) + "");
        map.put("month", (c.get(Calendar.MONTH) + 1) + "");
        map.put("day", c.get(Calendar.DAY_OF_MONTH) + "");
        map.put("week", DateTimePicker.getWeekName(c.get(Calendar.DAY_OF_WEEK)));
        return map;
    }

}
