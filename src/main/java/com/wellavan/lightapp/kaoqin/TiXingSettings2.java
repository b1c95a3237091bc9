/*
 * Holds the attendance reminder settings, stores them in the private SharedPreferences file
 * "wqtixing", and uses them to pick which of today's locally stored reminders are still due. load
 * builds an instance from stored values with its own defaults, save writes every field back, and
 * clear removes all keys of the file. The check-in and check-out lists both stop early when their
 * switch is off or today is not a selected weekday. Otherwise they query KaoqinDbManager by
 * weekday number and compare each reminder time, taken from the item id, with the current time.
 */
package com.wellavan.lightapp.kaoqin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.kqtx.KaoqinDbManager;
import com.wellavan.base.db.kqtx.KaoqinItem;
import com.wellavan.lightapp.kaoqin.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TiXingSettings2 {
	
	/**
	 * Check-in levels: SHORT, MEDIUM and LONG give 1, 2 and 3 repeats and 5, 10 and 15 minutes of
	 * advance; any other value is treated like SHORT.
	 */
	public static int CHECK_TYPE_SHORT = 1;
	public static int CHECK_TYPE_MEDIUM = 2;
	public static int CHECK_TYPE_LONG = 3;
	
	/**
	 * Check-out levels: NONE, SHORT, MEDIUM and LONG give delays of 0, 5, 10 and 15 minutes and 1
	 * to 4 postpones; any other value behaves like NONE.
	 */
	public static int OUT_TYPE_NONE = 1;
	public static int OUT_TYPE_SHORT = 2;
	public static int OUT_TYPE_MEDIUM = 3;
	public static int OUT_TYPE_LONG = 4;
	
	/**
	 * These field defaults apply only to a new object; load replaces them with its own defaults,
	 * where both switches start on.
	 */
	public boolean checkIn = false;
	public boolean checkOut = false;
	public boolean sound = true;
	public boolean vibrate = true;
	public int checkType = 1;
	public int checkOutType = 1;
	
	/**
	 * Stored under keys check1day to check7day, Monday through Sunday; load enables Monday to
	 * Friday by default.
	 */
	public boolean remindMonday = false;
	public boolean remindTuesday = false;
	public boolean remindWednesday = false;
	public boolean remindThursday = false;
	public boolean remindFriday = false;
	public boolean remindSaturday = false;
	public boolean remindSunday = false;
	
	public String menuId="";
	
	private static String prefName = "wqtixing";
	
	public int checkInRepeatCount(){
	
		if(checkType==CHECK_TYPE_LONG)
			return 3;
		else if(checkType==CHECK_TYPE_MEDIUM)
			return 2;
		else
			return 1;
	}
	
	public int checkInAdvanceMinutes(){
		
		if(checkType==CHECK_TYPE_LONG)
			return 15;
		else if(checkType==CHECK_TYPE_MEDIUM)
			return 10;
		else
			return 5;
	}
	
	public int checkOutDelayMinutes(){

		if(checkOutType==OUT_TYPE_LONG)
			return 15;
		else if(checkOutType==OUT_TYPE_MEDIUM)
			return 10;
		else if(checkOutType==OUT_TYPE_SHORT)
			return 5;
		else 
			return 0;
	}
	
	public int checkOutPostponeCount(){
		
		if(checkOutType==OUT_TYPE_LONG)
			return 4;
		else if(checkOutType==OUT_TYPE_MEDIUM)
			return 3;
		else if(checkOutType==OUT_TYPE_SHORT)
			return 2;
		else 
			return 1;
	}
	
	public static TiXingSettings2 load(Context ctx){
		
		SharedPreferences pref = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		
		TiXingSettings2 settings = new TiXingSettings2();
		settings.checkIn = pref.getBoolean("checkin", true);
		settings.checkOut = pref.getBoolean("checkout", true);
		settings.sound = pref.getBoolean("sound", true);
		// The vibrate key is spelled "viberate" here and in save; both sides must keep the same
		// key or the stored value is not found.
		settings.vibrate = pref.getBoolean("viberate", true);
		settings.checkType = pref.getInt("checktype", 1);
		settings.checkOutType = pref.getInt("checkouttype", 1);
		
		settings.remindMonday = pref.getBoolean("check1day", true);
		settings.remindTuesday = pref.getBoolean("check2day", true);
		settings.remindWednesday = pref.getBoolean("check3day", true);
		settings.remindThursday = pref.getBoolean("check4day", true);
		settings.remindFriday = pref.getBoolean("check5day", true);
		settings.remindSaturday = pref.getBoolean("check6day", false);
		settings.remindSunday = pref.getBoolean("check7day", false);
		settings.menuId = pref.getString("menuid", "");
		
		return settings;
	}
	
	public void save(Context ctx){
		
		SharedPreferences pref = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor edt = pref.edit();
		edt.putBoolean("checkin", checkIn);
		edt.putBoolean("checkout", checkOut);
		edt.putBoolean("sound", sound);
		edt.putBoolean("viberate", vibrate);
		edt.putInt("checktype", checkType);
		edt.putInt("checkouttype", checkOutType);
		
		edt.putBoolean("check1day", remindMonday);
		edt.putBoolean("check2day", remindTuesday);
		edt.putBoolean("check3day", remindWednesday);
		edt.putBoolean("check4day", remindThursday);
		edt.putBoolean("check5day", remindFriday);
		edt.putBoolean("check6day", remindSaturday);
		edt.putBoolean("check7day", remindSunday);
		edt.putString("menuid", menuId);
		
		// commit writes synchronously, so the values are stored when save returns.
		edt.commit();
	}
	
	public void clear(Context ctx){
		
		SharedPreferences pref = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = pref.edit();
		// Empties the whole file, so a later load gets every default.
		edt.clear();
		edt.commit();
	}
	
	/**
	 * 检测每个考勤项，看是否有提醒的时间
	 */
	public List<String> getCheckInReminderIds(Context ctx){
		
		List<String> lst = new ArrayList<String>();
		
		if(!checkIn)
			return lst;
		
		//取出上班的提醒
		Calendar cld = Calendar.getInstance();
		// Calendar numbers the days Sunday=1 to Saturday=7; the same number, as text, is the date
		// key passed to the database, e.g. "4" on a Wednesday.
		int day = cld.get(Calendar.DAY_OF_WEEK);
		
		// Returns the empty list when today's weekday has its reminder turned off.
		if( (day==Calendar.MONDAY && !remindMonday)
				|| (day==Calendar.TUESDAY && !remindTuesday)
				|| (day==Calendar.WEDNESDAY && !remindWednesday)
				|| (day==Calendar.THURSDAY && !remindThursday)
				|| (day==Calendar.FRIDAY && !remindFriday)
				|| (day==Calendar.SATURDAY && !remindSaturday)
				|| (day==Calendar.SUNDAY && !remindSunday))
			return lst;

		// "1" selects the check-in records; the check-out method passes "2".
		List<KaoqinItem> items = KaoqinDbManager.getInstance(ctx).findByDateAndUser(day+"", "1");
		if(items!=null && items.size()>0){
			
			for(int i=0; i<items.size(); i++){
				KaoqinItem it = items.get(i);
				if(TextUtils.isEmpty(it.getType())){
					
					//判断时间
					Date rd = DateUtil.parse(it.getId(), "yyyy-MM-dd HH:mm:ss");
					
					Calendar rcld = Calendar.getInstance();
					rcld.setTime(rd);
					
					// An item with an empty type is due while now is at or before the reminder
					// time minus the advance. For example, a 09:00:00 id with MEDIUM (10 min)
					// stays in the list until 08:50:00 and drops out after that.
					long millisAt = rcld.getTimeInMillis() - checkInAdvanceMinutes() * 60 * 1000;
					
					// cld is read once at the start, so the weekday check and the time comparison
					// use the same instant.
					if(cld.getTimeInMillis()<=millisAt){
						lst.add(it.getId());
					}
				}
			}
		}
		
		return lst;
	}
	
	public String getWeekdaysText(Context ctx){
		
		String s = "";
		// All seven days give the single every-day text; otherwise the selected day names follow
		// Monday-to-Sunday order, each followed by a space.
		if(remindMonday && remindTuesday && remindWednesday && remindThursday 
				&& remindFriday && remindSaturday && remindSunday)
			s = ctx.getString(R.string.cuslogin_dailytixing_everyday);
		else{
			StringBuffer sb = new StringBuffer("");
			if(remindMonday){
				sb.append(ctx.getString(R.string.date_week_monday) + " ");
			}
			if(remindTuesday){
				sb.append(ctx.getString(R.string.date_week_tuesday) + " ");
			}
			if(remindWednesday){
				sb.append(ctx.getString(R.string.date_week_wednesday) + " ");
			}
			if(remindThursday){
				sb.append(ctx.getString(R.string.date_week_thursday) + " ");
			}
			if(remindFriday){
				sb.append(ctx.getString(R.string.date_week_friday) + " ");
			}
			if(remindSaturday){
				sb.append(ctx.getString(R.string.date_week_saturday) + " ");
			}
			if(remindSunday){
				sb.append(ctx.getString(R.string.date_week_sunday) + " ");
			}
			
			// Drops the trailing space once more than two characters were built; with no day
			// selected the buffer stays empty and the result is "".
			if(sb.length()>2)
				sb.deleteCharAt(sb.length()-1);
			s = sb.toString();
		}
		
		return s;
	}
	
	public String getCheckInTipText(Context ctx){
		
		String s = "";
		// Uses the same 15, 10 and 5 minutes as checkInAdvanceMinutes, so the text matches the
		// advance used by getCheckInReminderIds.
		if(checkType==CHECK_TYPE_LONG)
			s = String.format(ctx.getString(R.string.kaoqin_tx_min), Integer.valueOf(15));
		else if(checkType==CHECK_TYPE_MEDIUM)
			s = String.format(ctx.getString(R.string.kaoqin_tx_min), Integer.valueOf(10));
		else {
			s = String.format(ctx.getString(R.string.kaoqin_tx_min), Integer.valueOf(5));
		}
		return s;
	}
	
	public String getCheckOutTipText(Context ctx){
		
		String text = "";
		// Mirrors checkOutDelayMinutes; OUT_TYPE_NONE and any unknown value show the fixed
		// sign-out-time text instead of a minute count.
		if(checkOutType==OUT_TYPE_LONG)
			text = String.format(ctx.getString(R.string.kaoqin_postpone), Integer.valueOf(15));
		else if(checkOutType==OUT_TYPE_MEDIUM)
			text = String.format(ctx.getString(R.string.kaoqin_postpone), Integer.valueOf(10));
		else if(checkOutType==OUT_TYPE_SHORT)
			text = String.format(ctx.getString(R.string.kaoqin_postpone), Integer.valueOf(5));
		else{
			text = ctx.getString(R.string.kaoqin_sign_out_time_point);
		}
		
		return text;
	}
	
	/**
	 * 检测每个考勤项，看是否有提醒的时间
	 */
	public List<String> getCheckOutReminderIds(Context ctx){
		
		List<String> lst = new ArrayList<String>();
		
		if(!checkOut)
			return lst;
		
		//取出下班的提醒
		Calendar cld = Calendar.getInstance();
		int day = cld.get(Calendar.DAY_OF_WEEK);
		
		if( (day==Calendar.MONDAY && !remindMonday)
				|| (day==Calendar.TUESDAY && !remindTuesday)
				|| (day==Calendar.WEDNESDAY && !remindWednesday)
				|| (day==Calendar.THURSDAY && !remindThursday)
				|| (day==Calendar.FRIDAY && !remindFriday)
				|| (day==Calendar.SATURDAY && !remindSaturday)
				|| (day==Calendar.SUNDAY && !remindSunday))
			return lst;

		List<KaoqinItem> items = KaoqinDbManager.getInstance(ctx).findByDateAndUser(day+"", "2");
		if(items!=null && items.size()>0){
			
			for(int i=0; i<items.size(); i++){
				KaoqinItem it = items.get(i);
				if(TextUtils.isEmpty(it.getType())){
					
					//判断时间
					Date rd = DateUtil.parse(it.getId(), "yyyy-MM-dd HH:mm:ss");
					
					Calendar rcld = Calendar.getInstance();
					rcld.setTime(rd);
					
					// Due while now is at or before the reminder time plus the delay, e.g.
					// 18:00:00 with SHORT stays in the list until 18:05:00; with NONE the cut-off
					// is the time itself.
					long millisAt = rcld.getTimeInMillis() + checkOutDelayMinutes() * 60 * 1000;
					
					if(cld.getTimeInMillis()<=millisAt){
						lst.add(it.getId());
					}
				}
			}
		}
		
		return lst;
	}
}
