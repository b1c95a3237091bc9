/*
 * Reads a calendar reply into DailySchedule entries, one per object in the data array, each
 * carrying its date, week and the named time slots from its schedule array. Entries are appended
 * to days, absent keys become empty strings and a missing code becomes "0".
 */
package com.wellavan.lightapp.kaoqin.api.response;

import com.wellavan.lightapp.kaoqin.api.BaseResponse;
import com.wellavan.lightapp.kaoqin.model.DailySchedule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarResponse extends BaseResponse {
	
	public String code = "0";
	public String message;
	
	public List<DailySchedule> days = new ArrayList<DailySchedule>();

	public CalendarResponse(){
		super(141);
	}
	
	@Override
	public boolean parse(String content) {
		try {
			JSONObject ret = new JSONObject(content);
			code = ret.optString("code", "0");
			message = ret.optString("message", "");
			JSONArray array = ret.optJSONArray("data");
			if (array != null && array.length() > 0) {
				for (int i=0; i<array.length(); i++) {
					// Elements that are not objects come back as null and are skipped rather than
					// added as empty days.
					JSONObject obj = array.optJSONObject(i);
					if (obj != null) {
						DailySchedule ds = new DailySchedule();
						ds.date = obj.optString("date", "");
						ds.week = obj.optString("week", "");
						JSONArray scheduleArray = obj.optJSONArray("schedule");
						if (scheduleArray != null && scheduleArray.length() > 0) {
							for (int j=0; j<scheduleArray.length(); j++) {
								JSONObject obj2 = scheduleArray.optJSONObject(j);
								DailySchedule.DailyScheduleItem item = ds.new DailyScheduleItem();
								item.startTime = obj2.optString("start_time", "");
								item.name = obj2.optString("name", "");
								item.endTime = obj2.optString("end_time", "");
								ds.items.add(item);
							}
						}
						days.add(ds);	
					}
				}
			}
		} catch (JSONException e) {
			// parse returns true even after a JSON error; code is reset to "0" and days keeps
			// whatever was parsed before the failure.
			e.printStackTrace();
			code = "0";
		}
		return true;
	}

}
