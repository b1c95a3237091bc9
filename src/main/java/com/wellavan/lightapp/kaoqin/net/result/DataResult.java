/*
 * Parses the flexible-hours day reply: code and message, the raw data object, then data.records
 * into AttendanceRecord and data.places into AttendanceItem. A missing data object or array only
 * leaves the matching list empty; unreadable JSON or an entry that is not an object returns false,
 * with the rows read before it kept.
 */
package com.wellavan.lightapp.kaoqin.net.result;

import com.wellavan.compons.settings.Setting;
import com.wellavan.lightapp.kaoqin.model.AttendanceItem;
import com.wellavan.lightapp.kaoqin.model.AttendanceRecord;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Flexible-hours state of the day: whether clock-in is allowed, the day's punches and the places.
 */
public class DataResult extends Setting {

	public String resultCode = "";
	public String message = "";
	public int status = 0;
	public JSONObject data;
	/**
	 * Both lists are created once and only appended to, so accepting a second body on the same
	 * instance adds its rows after the first body's.
	 */
	public ArrayList<AttendanceRecord> records = new ArrayList<AttendanceRecord>();
	public ArrayList<AttendanceItem> places = new ArrayList<AttendanceItem>();

	public DataResult() {
		// Type 130 is the request code 30 of TGangDataRequest plus 100.
		super(130);
	}

	public boolean isResponseOk() {
		return isSuccess();
	}

	@Override
	public boolean accepts(String param) {
		try {
			JSONObject json = new JSONObject(param);
			resultCode = json.optString("code", "");
			message = json.optString("message", "");
			data = json.optJSONObject("data");
			JSONArray array = data == null ? null : data.optJSONArray("records");
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				AttendanceRecord record = new AttendanceRecord();
				record.id = obj.optString("id", "");
				record.recordTime = obj.optString("rg_time", "");
				record.onAddr = obj.optString("addr", "");
				record.onLoc = obj.optString("loc", "");
				record.reason = obj.optString("remarks", "");
				record.type = obj.optString("type", "");
				records.add(record);
			}
			array = data == null ? null : data.optJSONArray("places");
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				AttendanceItem item = new AttendanceItem();
				item.id = obj.optString("id", "");
				item.name = obj.optString("name", "");
				// Places map address to title, location to onTime and deviation to typeId.
				item.title = obj.optString("address", "");
				item.onTime = obj.optString("location", "");
				item.typeId = obj.optString("deviation", "");
				places.add(item);
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
