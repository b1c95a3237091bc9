/*
 * Parses the reminder-list reply into KaoqinItem entries. A userId of "1" marks an on-duty
 * reminder and "2" an off-duty one, and date holds a Calendar day-of-week number from 1 (Sunday)
 * to 7 (Saturday). With isSchedule "1", every rg_parms element yields one on item and one off item
 * from its full start_time and end_time. Otherwise only elements whose date_week equals today's
 * weekday (0 for Sunday) are used, and each non-empty first/second/third on or off time becomes an
 * item stamped with today's date. A failure anywhere returns false, and items already added are
 * kept.
 */
package com.wellavan.lightapp.kaoqin.response;

import android.text.TextUtils;

import com.wellavan.base.db.kqtx.KaoqinItem;
import com.wellavan.lightapp.kaoqin.net.BaseResponse;
import com.wellavan.lightapp.kaoqin.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 应答
 */
public class ReminderListResponse extends BaseResponse {
    public String code;
    public String message;
    /**
     * Always set by parseResponse, defaulting to "0" when the key is absent.
     */
    public String isSchedule;
    /**
     * Appended to on each parse and never cleared.
     */
    public ArrayList<KaoqinItem> reminders = new ArrayList<KaoqinItem>();

    public ReminderListResponse() {
        super(101);
    }

    /**
     * Returns true for any JSON object; a reply without rg_parms leaves the list empty and still
     * succeeds.
     */
    @Override
    public boolean parseResponse(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);

           if(jsonObject.has("code")){
           		code =jsonObject.getString("code");
           	}
           if(jsonObject.has("message")){
       			message = jsonObject.getString("message");
           	}

            isSchedule = jsonObject.optString("isSchedule","0");

            if(jsonObject.has("rg_parms")) {
                JSONArray jsonArray = jsonObject.getJSONArray("rg_parms");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objectElement = jsonArray.getJSONObject(i);

                    // isSchedule is fixed for the whole reply, so every element takes the same
                    // branch.
                    if (!TextUtils.isEmpty(isSchedule) && "1".equals(isSchedule)) {
                        KaoqinItem item = new KaoqinItem();
                        item.setStartTime(objectElement.optString("name", ""));// name = 提醒名称
                        item.setEndTime(objectElement.optString("schedule_id", ""));// schedule_Id
                        // id keeps the raw start_time string, and the weekday below is derived
                        // from that same string.
                        item.setId(objectElement.optString("start_time", ""));// start_time
                        item.setUserId("1");//标识为上班
                        // If parsing or setTime throws, the exception is only printed and the item
                        // is still added, with no date set.
                        try {
                            Date date = DateUtil.parse(objectElement.optString("start_time", ""), "yyyy-MM-dd HH:mm:ss");
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            // 1到7表示周日到周六
                            item.setDate("" + calendar.get(Calendar.DAY_OF_WEEK));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        reminders.add(item);

                        // The off-duty item repeats name and schedule_id, but takes its id and
                        // weekday from end_time, which can fall on a different day than
                        // start_time.
                        item = new KaoqinItem();
                        item.setStartTime(objectElement.optString("name", ""));// name = 提醒名称
                        item.setEndTime(objectElement.optString("schedule_id", ""));// schedule_Id
                        item.setId(objectElement.optString("end_time", ""));// end_time
                        item.setUserId("2");//表示下班
                        try {
                            Date date = DateUtil.parse(objectElement.optString("end_time", ""), "yyyy-MM-dd HH:mm:ss");
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            // 1到7表示周日到周六
                            item.setDate("" + calendar.get(Calendar.DAY_OF_WEEK));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        reminders.add(item);
                    } else {
                        // Today's date and weekday are recomputed for every element.
                        Calendar calendar = Calendar.getInstance();
                        String date = DateUtil.format(calendar.getTime(), "yyyy-MM-dd");
                        // Shifts Calendar's 1–7 numbering to 0–6 to compare with date_week. On a
                        // Wednesday, DAY_OF_WEEK is 4, so dayOfWeek is 3 and only elements with
                        // date_week "3" pass. The "-1" default never matches, so elements without
                        // date_week are skipped.
                        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                        String dateWeek = objectElement.optString("date_week", "-1");
                        if (("" + dayOfWeek).equals(dateWeek)) {
                            // Each of the six time keys is checked on its own, so one matching
                            // element can give between zero and six items.
                            if (!TextUtils.isEmpty(objectElement.optString("first_on_time", ""))) {
                                KaoqinItem item = new KaoqinItem();
                                // empId carries the element's frequence value unchanged.
                                item.setEmpId(objectElement.optString("frequence", ""));
                                // parseInt is reached only after date_week has equalled the
                                // numeric day string, so it parses. Adding 1 restores Calendar
                                // numbering, e.g. "3" becomes "4", which matches the date values
                                // of the schedule branch.
                                item.setDate("" + (Integer.parseInt(objectElement.optString("date_week", "-1")) + 1));
                                //userId 为 1 标志上班  2为下班
                                item.setId(date + " " + objectElement.optString("first_on_time", ""));
                                item.setUserId("1");
                                reminders.add(item);
                            }
                            if (!TextUtils.isEmpty(objectElement.optString("first_off_time", ""))) {
                                KaoqinItem item = new KaoqinItem();
                                item.setEmpId(objectElement.optString("frequence", ""));
                                item.setDate("" + (Integer.parseInt(objectElement.optString("date_week", "-1")) + 1));
                                //userId 为 1 标志上班  2为下班
                                item.setId(date + " " + objectElement.optString("first_off_time", ""));
                                item.setUserId("2");
                                reminders.add(item);
                            }
                            if (!TextUtils.isEmpty(objectElement.optString("second_on_time", ""))) {
                                KaoqinItem item = new KaoqinItem();
                                item.setEmpId(objectElement.optString("frequence", ""));
                                item.setDate("" + (Integer.parseInt(objectElement.optString("date_week", "-1")) + 1));
                                //userId 为 1 标志上班  2为下班
                                item.setId(date + " " + objectElement.optString("second_on_time", ""));
                                item.setUserId("1");
                                reminders.add(item);
                            }
                            if (!TextUtils.isEmpty(objectElement.optString("second_off_time", ""))) {
                                KaoqinItem item = new KaoqinItem();
                                item.setEmpId(objectElement.optString("frequence", ""));
                                item.setDate("" + (Integer.parseInt(objectElement.optString("date_week", "-1")) + 1));
                                //userId 为 1 标志上班  2为下班
                                item.setId(date + " " + objectElement.optString("second_off_time", ""));
                                item.setUserId("2");
                                reminders.add(item);
                            }
                            if (!TextUtils.isEmpty(objectElement.optString("third_on_time", ""))) {
                                KaoqinItem item = new KaoqinItem();
                                item.setEmpId(objectElement.optString("frequence", ""));
                                item.setDate("" + (Integer.parseInt(objectElement.optString("date_week", "-1")) + 1));
                                //userId 为 1 标志上班  2为下班
                                item.setId(date + " " + objectElement.optString("third_on_time", ""));
                                item.setUserId("1");
                                reminders.add(item);
                            }
                            if (!TextUtils.isEmpty(objectElement.optString("third_off_time", ""))) {
                                KaoqinItem item = new KaoqinItem();
                                item.setEmpId(objectElement.optString("frequence", ""));
                                item.setDate("" + (Integer.parseInt(objectElement.optString("date_week", "-1")) + 1));
                                //userId 为 1 标志上班  2为下班
                                item.setId(date + " " + objectElement.optString("third_off_time", ""));
                                item.setUserId("2");
                                reminders.add(item);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A non-array rg_parms or a non-object element ends here with false; items already
            // appended stay in the list.
            return false;
        }

        return true;
    }

}
