/*
 * Holds the reminder settings: the check-in and check-out switches, sound and vibrate, the lead or
 * delay type, the seven weekday flags and a menu id. It reads and writes them to a private
 * SharedPreferences file. From them it derives minutes, levels and display texts, plus the
 * reminder times still due today from the ScheduleTXManager records. Check-in types 1, 2 and 3
 * give 5, 10 and 15 minutes before the time; check-out types 1 to 4 give 0, 5, 10 and 15 minutes
 * after it. load builds an instance from storage and save writes one back.
 */
package com.wellavan.lightapp.kaoqin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.scheduletx.ScheduleTXManager;
import com.wellavan.base.db.scheduletx.ScheduleTXRecord;
import com.wellavan.lightapp.kaoqin.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日程提醒设置
 */
public class TiXingSettings {
    /**
     * 上班提醒时长：5分钟内
     */
    public static int checkinTypeLow = 1;
    /**
     * 上班提醒时长：10分钟内
     */
    public static int checkinTypeMid = 2;
    /**
     * 上班提醒时长：15分钟内
     */
    public static int checkinTypeHigh = 3;
    
    /**
     * 下班提醒时长：0分钟
     */
    public static int checkoutTypeLow = 1;
    /**
     * 下班提醒时长：5分钟
     */
    public static int checkoutTypeMid = 2;
    /**
     * 下班提醒时长：10分钟
     */
    public static int checkoutTypeHigh = 3;
    /**
     * 下班提醒时长：15分钟 
     */
    public static int checkoutTypeTop = 4;
    
    /**
     * Name of the preferences file shared by load, save and clear; clear wipes every key in it.
     */
    private static String prefsName = "wqschedletixing";
    
    /**
     * 上班提醒总开关 
     */
    public boolean checkinEnabled = false;
    /**
     * 下班提醒总开关
     */
    public boolean checkoutEnabled = false;
    
    /**
     * 声音提醒开关
     */
    public boolean soundEnabled = true;
    /**
     * 震动提醒开关
     */
    public boolean vibrateEnabled = true;
    
    /**
     * 上班提醒时长，（XX分钟内）5 10 15
     */
    public int checkinType = checkinTypeLow;
    /**
     * 下班提醒时长，（XX分钟内） 0 5 10 15
     */
    public int checkoutType = checkoutTypeLow;
    
    /**
     * 每周一提醒
     */
    public boolean remindMonday = false;
    /**
     * 每周二提醒
     */
    public boolean remindTuesday = false;
    /**
     * 每周三提醒
     */
    public boolean remindWednesday = false;
    /**
     * 每周四提醒
     */
    public boolean remindThursday = false;
    /**
     * 每周五提醒
     */
    public boolean remindFriday = false;
    /**
     * 每周六提醒
     */
    public boolean remindSaturday = false;
    /**
     * 每周日提醒
     */
    public boolean remindSunday = false;
    
    /**
     * Stored under "menuid"; it reads back as "" when nothing has been saved.
     */
    public String menuId = "";
    
    /**
	 * 加载上下班提醒设置参数
	 */
	public static TiXingSettings load(Context context) {
		// Missing keys fall back to defaults that differ from the field initialisers: both
		// switches on, Monday to Friday on, and the weekend off. So an empty file loads with
		// reminders active on weekdays, while a plain new instance has both switches off.
		SharedPreferences preferences = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		TiXingSettings temp = new TiXingSettings();
		temp.checkinEnabled = preferences.getBoolean("checkin", true);
		temp.checkoutEnabled = preferences.getBoolean("checkout", true);
		temp.soundEnabled = preferences.getBoolean("sound", true);
		// The key "viberate" is also used by save; renaming it on one side only would lose stored
		// values.
		temp.vibrateEnabled = preferences.getBoolean("viberate", true);
		temp.checkinType = preferences.getInt("checktype", checkinTypeLow);
		temp.checkoutType = preferences.getInt("checkouttype", checkoutTypeLow);
		// Keys check1day to check7day follow Monday-first order, unlike Calendar's DAY_OF_WEEK
		// numbering used in the reminder lookups below.
		temp.remindMonday = preferences.getBoolean("check1day", true);
		temp.remindTuesday = preferences.getBoolean("check2day", true);
		temp.remindWednesday = preferences.getBoolean("check3day", true);
		temp.remindThursday = preferences.getBoolean("check4day", true);
		temp.remindFriday = preferences.getBoolean("check5day", true);
		temp.remindSaturday = preferences.getBoolean("check6day", false);
		temp.remindSunday = preferences.getBoolean("check7day", false);
		temp.menuId = preferences.getString("menuid", "");
		return temp;
	}
	
	/**
	 * 保存上下班提醒设置参数
	 */
	public void save(Context context) {
		// Writes every field, including ones never changed, and commit writes synchronously on the
		// calling thread.
		SharedPreferences preferences = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("checkin", this.checkinEnabled);
		editor.putBoolean("checkout", this.checkoutEnabled);
		editor.putBoolean("sound", this.soundEnabled);
		editor.putBoolean("viberate", this.vibrateEnabled);
		editor.putInt("checktype", this.checkinType);
		editor.putInt("checkouttype", this.checkoutType);
		editor.putBoolean("check1day", this.remindMonday);
		editor.putBoolean("check2day", this.remindTuesday);
		editor.putBoolean("check3day", this.remindWednesday);
		editor.putBoolean("check4day", this.remindThursday);
		editor.putBoolean("check5day", this.remindFriday);
		editor.putBoolean("check6day", this.remindSaturday);
		editor.putBoolean("check7day", this.remindSunday);
		editor.putString("menuid", this.menuId);
		editor.commit();
	}
	
	/**
	 * 获取上班提醒，需要提前的分钟数
	 */
	public int getCheckinAdvanceMinutes() {
		// Any type other than High or Mid, including unknown values, yields 5; for example,
		// checkinType 7 gives 5 minutes.
		int temp = 5;
		if(this.checkinType == TiXingSettings.checkinTypeHigh){
			 temp = 15;
		} else if(this.checkinType == TiXingSettings.checkinTypeMid){
			temp = 10;
		}
		return temp;
	}
	
	/**
	 * 获取上班提醒级别，1-3，默认为1
	 */
	public int getCheckinLevel() {
		// For types 1 to 3 the level equals the type; any other value gives 1.
		int temp = 1;
		if(this.checkinType == TiXingSettings.checkinTypeHigh){
			 temp = 3;
		} else if(this.checkinType == TiXingSettings.checkinTypeMid){
			temp = 2;
		}
		return temp;
	}
	
	/**
     * 清除
     */
    public void clear(Context context) {
        // Removes every stored key, including menuid; the fields of this object keep their current
        // values.
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }
    
    /**
     * 获取下班提醒延迟提醒时间，单位分钟
     */
    public int getCheckoutDelayMinutes() {
        // Top gives 15, High 10 and Mid 5, while Low or any unknown type gives 0, meaning the
        // reminder is at the check-out time itself.
        int temp = 0;
        if (this.checkoutType == TiXingSettings.checkoutTypeTop) {
            temp = 15;
        } else if (this.checkoutType == TiXingSettings.checkoutTypeHigh) {
            temp = 10;
        } else if (this.checkoutType == TiXingSettings.checkoutTypeMid) {
            temp = 5;
        }
        return temp;
    }
    
    /**
     * 获取下班提醒级别，1-4，默认为1
     */
    public int getCheckoutLevel() {
        // For types 1 to 4 the level equals the type; any other value gives 1.
        int temp = 1;
        if(this.checkoutType == TiXingSettings.checkoutTypeTop){
            temp = 4;
        } else if(this.checkoutType == TiXingSettings.checkoutTypeHigh){
            temp = 3;
       } else if(this.checkoutType == TiXingSettings.checkoutTypeMid){
            temp = 2;
       }
        return temp;
    }
    
    /**
	 * 获取上班提醒，需要提醒日程列表
	 */
	public List<String> getCheckinReminders(Context context) {
		// Returns an empty list when check-in reminders are off or today's weekday flag is off.
		// Otherwise it keeps each type-"1" record owned by today's weekday that has an empty date
		// and whose time, less the lead minutes, has not yet passed.
		List<String> temp = new ArrayList<String>();
		if (this.checkinEnabled) {
			Calendar instance = Calendar.getInstance();
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is why 2 is tested
			// against Monday and 1 against Sunday.
			int week = instance.get(Calendar.DAY_OF_WEEK);
			if (week == 2 && !this.remindMonday) {
				return temp;
			}
			if (week == 3 && !this.remindTuesday) {
				return temp;
			}
			if (week == 4 && !this.remindWednesday) {
				return temp;
			}
			if (week == 5 && !this.remindThursday) {
				return temp;
			}
			if (week == 6 && !this.remindFriday) {
				return temp;
			}
			if (week == 7 && !this.remindSaturday) {
				return temp;
			}
			if (week == 1 && !this.remindSunday) {
				return temp;
			}
			// The owner is today's weekday as text and "1" selects check-in records;
			// getCheckoutReminders uses "2" for the same lookup.
			List<ScheduleTXRecord> list = ScheduleTXManager.getInstance(context).listByOwnerAndType(week+"", "1");
			if (list!=null&&list.size()>0) {
				for (int i = 0; i < list.size(); i++) {
					ScheduleTXRecord record = list.get(i);
					// Only records without a date value are considered; those with one are
					// skipped.
					if (TextUtils.isEmpty(record.getDate())) {
						Date date = DateUtil.parseDate(record.getTime(), "yyyy-MM-dd HH:mm:ss");
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(date);
						// The record's full date and time are parsed, so a record dated on an
						// earlier day gives a threshold that has already passed. For example,
						// 09:00 today with the Mid type gives 08:50, so the time is listed at
						// 08:45 but not at 08:55. The largest lead, 15*60*1000 = 900000, fits in
						// an int.
						long time1 = calendar.getTimeInMillis() - getCheckinAdvanceMinutes() * 60 * 1000;
						long time2 = instance.getTimeInMillis();
						if (time2 <= time1) {
							// The original time string is returned, not the adjusted threshold.
							temp.add(record.getTime());
						}
					}
					
				}
			}
		}
		
		return temp;
	}
	
	/**
	 * 获取下班提醒，需要提醒日程列表
	 */
	public List<String> getCheckoutReminders(Context context) {
		// Same weekday and empty-date rules as getCheckinReminders, but for enabled check-out
		// reminders, type "2", and a delay added instead of a lead subtracted.
		List<String> temp = new ArrayList<String>();
		if (this.checkoutEnabled) {
			Calendar instance = Calendar.getInstance();
			int week = instance.get(Calendar.DAY_OF_WEEK);
			if (week == 2 && !this.remindMonday) {
				return temp;
			}
			if (week == 3 && !this.remindTuesday) {
				return temp;
			}
			if (week == 4 && !this.remindWednesday) {
				return temp;
			}
			if (week == 5 && !this.remindThursday) {
				return temp;
			}
			if (week == 6 && !this.remindFriday) {
				return temp;
			}
			if (week == 7 && !this.remindSaturday) {
				return temp;
			}
			if (week == 1 && !this.remindSunday) {
				return temp;
			}

			List<ScheduleTXRecord> list = ScheduleTXManager.getInstance(context).listByOwnerAndType(week+"", "2");
			if (list!=null&&list.size()>0) {
				for (int i = 0; i < list.size(); i++) {
					ScheduleTXRecord record = list.get(i);
					if (TextUtils.isEmpty(record.getDate())) {
						Date date = DateUtil.parseDate(record.getTime(), "yyyy-MM-dd HH:mm:ss");
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(date);
						// For example, 18:00 with the Top type gives 18:15, so the time stays
						// listed until 18:15; with Low it drops out right after 18:00.
						long time1 = calendar.getTimeInMillis() + getCheckoutDelayMinutes() * 60 * 1000;
						long time2 = instance.getTimeInMillis();
						if (time2 <= time1) {
							temp.add(record.getTime());
						}
					}

				}
			}
		}
		
		return temp;
	}
    
    /**
     * Formats kaoqin_tx_min with the same minutes as getCheckinAdvanceMinutes: 5 by default, 10
     * for Mid and 15 for High.
     */
    public String getCheckinText(Context context) {
        String temp =String.format(context.getString(R.string.kaoqin_tx_min), 5) ;
        if (this.checkinType == TiXingSettings.checkinTypeHigh) {
            temp = String.format(context.getString(R.string.kaoqin_tx_min), 15) ;
        } else if (this.checkinType == TiXingSettings.checkinTypeMid) {
            temp = String.format(context.getString(R.string.kaoqin_tx_min), 10) ;
        }
        return temp;
    }
    
    /**
     * Low or unknown types use kaoqin_sign_out_time_point unformatted; the other types format
     * kaoqin_postpone with the delay from getCheckoutDelayMinutes.
     */
    public String getCheckoutText(Context context) {
        String temp = context.getString(R.string.kaoqin_sign_out_time_point);
        if (this.checkoutType == TiXingSettings.checkoutTypeTop) {
            temp = String.format(context.getString(R.string.kaoqin_postpone), 15);
        } else if (this.checkoutType == TiXingSettings.checkoutTypeHigh) {
            temp = String.format(context.getString(R.string.kaoqin_postpone), 10);
        }else if (this.checkoutType == TiXingSettings.checkoutTypeMid) {
            temp = String.format(context.getString(R.string.kaoqin_postpone), 5);
        }
        return temp;
    }
	
    /**
     * 获取提醒说明文字
     */
    public String getWeekdaysText(Context context) {
        // When all seven flags are on, the result is the single everyday string. Otherwise it
        // lists the enabled day names in Monday-to-Sunday order, each followed by a space.
        String temp = "";
        if (this.remindMonday && this.remindTuesday && this.remindWednesday && this.remindThursday && this.remindFriday
                && this.remindSaturday && this.remindSunday) {
            temp = context.getString(R.string.cuslogin_dailytixing_everyday);
        } else {
            StringBuffer sb = new StringBuffer("");
            if (this.remindMonday) {
                sb.append(context.getString(R.string.date_week_monday) + " ");
            }
            if (this.remindTuesday) {
                sb.append(context.getString(R.string.date_week_tuesday) + " ");
            }
            if (this.remindWednesday) {
                sb.append(context.getString(R.string.date_week_wednesday) + " ");
            }
            if (this.remindThursday) {
                sb.append(context.getString(R.string.date_week_thursday) + " ");
            }
            if (this.remindFriday) {
                sb.append(context.getString(R.string.date_week_friday) + " ");
            }
            if (this.remindSaturday) {
                sb.append(context.getString(R.string.date_week_saturday) + " ");
            }
            if (this.remindSunday) {
                sb.append(context.getString(R.string.date_week_sunday) + " ");
            }
            // Drops the trailing space; when no day is enabled the buffer stays empty and the
            // result is "".
            if (sb.length() > 2) {
                sb.deleteCharAt(sb.length() - 1);
            }
            temp = sb.toString();
        }
        return temp;
    }
}
