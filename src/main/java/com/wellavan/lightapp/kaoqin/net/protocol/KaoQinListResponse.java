/*
 * Parses the punch-list reply with org.json: code, message and the total row count, then each
 * record and its details become a DakaRecord holding AttendanceRecord2 punches. Missing keys fall
 * back to empty strings or 0 through the opt calls, so only a body that is not JSON, or an array
 * entry that is not an object, makes parsing return false.
 */
package com.wellavan.lightapp.kaoqin.net.protocol;

import com.wellavan.lightapp.kaoqin.model.AttendanceRecord2;
import com.wellavan.lightapp.kaoqin.model.DakaRecord;
import com.wellavan.lightapp.kaoqin.net.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One page of punch records by person and day, each with its punches.
 */
public class KaoQinListResponse extends BaseResponse {

	public String resultCode = "";
	public String message = "";
	public int errorCode = 0;
	public int totalCount = 0;
	/**
	 * Stays null when the reply has no records array and is replaced by a new list on each parse
	 * that finds one, so callers must check for null.
	 */
	private ArrayList<DakaRecord> records;

	public KaoQinListResponse() {
		// Type 132 is the request code 32 of KaoQinListRequest plus 100.
		super(132);
	}

	public ArrayList<DakaRecord> getRecords() {
		return records;
	}

	@Override
	public boolean parseResponse(String msg) {
		try {
			JSONObject json = new JSONObject(msg);
			resultCode = json.optString("code", "");
			message = json.optString("message", "");
			totalCount = json.optInt("rows", 0);
			JSONArray array = json.optJSONArray("records");
			if (array != null) {
				records = new ArrayList<DakaRecord>();
				for (int i = 0; i < array.length(); i++) {
					// getJSONObject throws when an entry is not an object; the catch turns that
					// into false, and records keeps the entries read before it.
					JSONObject obj = array.getJSONObject(i);
					DakaRecord record = new DakaRecord();
					record.date = obj.optString("date", "");
					record.headUrl = obj.optString("head_url", "");
					record.name = obj.optString("name", "");
					record.reason = obj.optString("reason", "");
					record.time = obj.optString("time", "");
					// Always a list, empty when the record has no details array.
					record.records = new ArrayList<AttendanceRecord2>();
					JSONArray children = obj.optJSONArray("details");
					for (int j = 0; children != null && j < children.length(); j++) {
						JSONObject c = children.getJSONObject(j);
						AttendanceRecord2 child = new AttendanceRecord2();
						child.id = c.optString("id", "");
						child.title = c.optString("title", "");
						child.time = c.optString("time", "");
						child.explain = c.optString("explain", "");
						child.supplyFlag = c.optString("supply_flag", "");
						child.offsiteFlag = c.optString("offsite_flag", "");
						child.typeName = c.optString("type_name", "");
						child.dakaTime = c.optString("daka_time", "");
						child.dakaPlace = c.optString("daka_place", "");
						record.records.add(child);
					}
					records.add(record);
				}
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
