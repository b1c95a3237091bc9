/*
 * Converts the rg_parms array of a schedule reply into pairs of ScheduleTXRecord objects: each
 * entry yields a type "1" record for its start_time and a type "2" record for its end_time, both
 * titled with name and holding schedule_id as content. Records are appended to scheduleTxItems in
 * start, end order, and parse always returns true.
 */
package com.wellavan.lightapp.kaoqin.api.response;

import com.wellavan.base.db.scheduletx.ScheduleTXRecord;
import com.wellavan.lightapp.kaoqin.api.BaseResponse;
import com.wellavan.lightapp.kaoqin.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleTxResponse extends BaseResponse {
	
	public String code;
	public String message;
	
	public ArrayList<ScheduleTXRecord> scheduleTxItems = new ArrayList<ScheduleTXRecord>();
	
	public ScheduleTxResponse(){
		super(144);
	}

	@Override
	public boolean parse(String content) {
		try {
			JSONObject retjson = new JSONObject(content);
			code = retjson.optString("code", "0");
			message = retjson.optString("message", "");
			JSONArray trjson=retjson.optJSONArray("rg_parms");
			if (trjson != null && trjson.length() > 0) {
				for (int i = 0; i < trjson.length(); i++) {
					JSONObject obj = trjson.optJSONObject(i);
					ScheduleTXRecord record = new ScheduleTXRecord();
					record.setType("1");
					record.setTitle(obj.optString("name", ""));
					// The key is the time string with the type digit appended, so the two records
					// of one entry differ even when start and end times match.
					record.setKey(obj.optString("start_time", "") + "" + 1);
					record.setTime(obj.optString("start_time", ""));
					record.setContent(obj.optString("schedule_id", ""));
					record.setDate("");
					try {
						// The owner is Calendar.DAY_OF_WEEK as text, from "1" for Sunday to "7"
						// for Saturday; if the time cannot be turned into a date in yyyy-MM-dd
						// HH:mm:ss form, the owner is left unset but the record is still added.
						Date date  = DateUtil.parseDate(obj.optString("start_time", ""), "yyyy-MM-dd HH:mm:ss");
						Calendar c = Calendar.getInstance();
						c.setTime(date);
						record.setOwner(c.get(Calendar.DAY_OF_WEEK)+"");
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					scheduleTxItems.add(record);
					
					ScheduleTXRecord record2 = new ScheduleTXRecord();
					record2.setType("2");
					record2.setTitle(obj.optString("name", ""));
					record2.setKey(obj.optString("end_time", "") + "" + 2);
					record2.setTime(obj.optString("end_time", ""));
					record2.setContent(obj.optString("schedule_id", ""));
					record2.setDate("");
					try {
						Date date  = DateUtil.parseDate(obj.optString("end_time", ""), "yyyy-MM-dd HH:mm:ss");
						Calendar c = Calendar.getInstance();
						c.setTime(date);
						record2.setOwner(c.get(Calendar.DAY_OF_WEEK)+"");
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					scheduleTxItems.add(record2);
					
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
