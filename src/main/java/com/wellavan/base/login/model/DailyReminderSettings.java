/*
 * Holds the daily reminder settings: an on/off flag, seven weekday flags and a "HH:mm" time. The
 * values are loaded from and saved to the "dailytixing" SharedPreferences file, with keys
 * check1day to check7day running Monday to Sunday. getNextRemindTime uses the flags to work out
 * today's reminder timestamp. getRepeatDescription turns the weekday flags into a display string.
 * A fresh instance has every flag false, which differs from the defaults loadSettings applies for
 * missing keys.
 */
package com.wellavan.base.login.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.welmerex.shennongke.client.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 每日提醒设置
 */
public class DailyReminderSettings {
	public boolean checkOn = false;
	public boolean monday = false;
	public boolean tuesday = false;
	public boolean wednesday = false;
	public boolean thursday = false;
	public boolean friday = false;
	public boolean saturday = false;
	public boolean sunday = false;
	public String checkTime = "";
	
	/**
	 * For keys not yet stored, the reminder defaults to on, Monday to Friday, at "18:00".
	 */
	public static DailyReminderSettings loadSettings(Context cxt){
		SharedPreferences pref = cxt.getSharedPreferences(prefName, 
				Context.MODE_PRIVATE);
		DailyReminderSettings settings = new DailyReminderSettings();
		settings.checkOn = pref.getBoolean("checkon", true);
		settings.monday = pref.getBoolean("check1day", true);
		settings.tuesday = pref.getBoolean("check2day", true);
		settings.wednesday = pref.getBoolean("check3day", true);
		settings.thursday = pref.getBoolean("check4day", true);
		settings.friday = pref.getBoolean("check5day", true);
		settings.saturday = pref.getBoolean("check6day", false);
		settings.sunday = pref.getBoolean("check7day", false);
		settings.checkTime = pref.getString("checktime", "18:00");		
		return settings;
	}
	
	public void saveSettings(Context cxt){
		SharedPreferences pref = cxt.getSharedPreferences(prefName, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("checkon", checkOn);
		editor.putBoolean("check1day", monday);
		editor.putBoolean("check2day", tuesday);
		editor.putBoolean("check3day", wednesday);
		editor.putBoolean("check4day", thursday);
		editor.putBoolean("check5day", friday);
		editor.putBoolean("check6day", saturday);
		editor.putBoolean("check7day", sunday);
		editor.putString("checktime", checkTime);
		
		// commit writes synchronously before returning; its boolean success result is ignored.
		editor.commit();
	}
	
	/** 计算今天的提醒时间，若今天不提醒或提醒时间已过，则返回的数组中为-1 */
	public long[] getNextRemindTime(){
		// Returns a one-element array whose value is -1 when there is no reminder left today.
		long[] result = new long[1]; 
		result[0] = -1;
		if( !checkOn )
			return result;
		Calendar calendar = Calendar.getInstance();
		// Today's weekday is checked against its flag, and an unselected day returns -1 at once.
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		if( dayOfWeek == Calendar.MONDAY && !monday )
			return result;
		if( dayOfWeek == Calendar.TUESDAY && !tuesday)
			return result;
		if( dayOfWeek == Calendar.WEDNESDAY && !wednesday)
			return result;
		if( dayOfWeek == Calendar.THURSDAY && !thursday)
			return result;
		if( dayOfWeek == Calendar.FRIDAY && !friday)
			return result;
		if( dayOfWeek == Calendar.SATURDAY && !saturday)
			return result;
		if( dayOfWeek == Calendar.SUNDAY && !sunday)
			return result;
		
		Date curTime = calendar.getTime();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String curDay = dateFormat.format(curTime);
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long curTimestamp = calendar.getTimeInMillis();
		// A null or empty time returns -1 instead of reaching the parser.
		if( checkTime == null || checkTime.length() <= 0 )
			return result;
		// Combines today's date with checkTime. With "18:00", the method returns today's 18:00 in
		// milliseconds at 17:30 but -1 at 18:30. If the two times are exactly equal, the reminder
		// time is still returned.
		String oneRemindTime = curDay + " " + checkTime;
		try{
			Date perRemindTime = dateFormat2.parse(oneRemindTime);
			Calendar calendar2 = Calendar.getInstance();
			calendar2.setTime(perRemindTime);
			long remindTimestamp = calendar2.getTimeInMillis();
			if( curTimestamp > remindTimestamp ){
				// 已经过了当天的提醒点
				return result;
			}
			result[0] = remindTimestamp;
		}
		
		catch( ParseException pe ){
			// A time the "HH:mm" pattern cannot parse is logged and the result stays -1.
			pe.printStackTrace();
		}
		
		return result;
	}
	
	/** 返回用户选择的重复天数描述 */
	public String getRepeatDescription(Context cxt){
		// When all seven days are selected, the text is the "every day" string. Otherwise each
		// selected day name is followed by a space, and the trailing space is then removed. With
		// no day selected the result is an empty string.
		String result = "";		
		if( monday && tuesday && wednesday && thursday && friday && saturday && sunday ){
			result = cxt.getString(R.string.cuslogin_dailytixing_everyday);
		}else{
			StringBuffer strRepeatBuffer = new StringBuffer("");
			if( monday ){
				strRepeatBuffer.append( cxt.getString(R.string.date_week_monday) + " ");
			}
			if( tuesday ){
				strRepeatBuffer.append(cxt.getString(R.string.date_week_tuesday) + " ");
			}
			if( wednesday ){
				strRepeatBuffer.append(cxt.getString(R.string.date_week_wednesday) + " ");
			}
			if( thursday ){
				strRepeatBuffer.append(cxt.getString(R.string.date_week_thursday) + " ");
			}
			if( friday ){
				strRepeatBuffer.append(cxt.getString(R.string.date_week_friday) + " ");
			}
			if( saturday ){
				strRepeatBuffer.append(cxt.getString(R.string.date_week_saturday) + " ");
			}
			if( sunday ){
				strRepeatBuffer.append(cxt.getString(R.string.date_week_sunday) + " ");
			}			
			if( strRepeatBuffer.length() > 2 )
				strRepeatBuffer.deleteCharAt(strRepeatBuffer.length() - 1);
			result = strRepeatBuffer.toString();
		}
		
		return result;
	}
	
	/**
	 * One preference file name shared by loadSettings and saveSettings, so both always read and
	 * write the same store.
	 */
	private static String prefName = "dailytixing";
}
