/*
 * Parses the shift-info reply into flat lists. Each entry of schedules yields one AttendanceItem
 * and one AttendanceRecord at the same index, linked by itemId. The locations and labels arrays
 * yield places and punch labels. Missing keys fall back to defaults instead of failing, and a
 * missing array adds nothing. Any JSON error makes parse return false, which RequestTask treats as
 * a failed request.
 */
package com.wellavan.lightapp.kaoqin.api.response;

import com.wellavan.lightapp.kaoqin.api.BaseResponse;
import com.wellavan.lightapp.kaoqin.model.AttendanceItem;
import com.wellavan.lightapp.kaoqin.model.AttendanceRange;
import com.wellavan.lightapp.kaoqin.model.AttendanceRecord;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Today's shifts of the user: signFlag "0" means no clock-in today (tips says why), switchFlag
 * whether the records tab is offered; items the shifts, locations the places, labels the punch
 * labels by type, and each shift's punches so far.
 */
public class ScheduleInfoResponse extends BaseResponse {

	public String code = "";
	public String message = "";
	public String switchFlag = "1";
	public String signFlag = "1";
	public String tips = "";
	public String uploadDir = "";
	public String lateLimit = "";
	public String earlyLimit = "";
	public ArrayList<AttendanceItem> items = new ArrayList<AttendanceItem>();
	public ArrayList<AttendanceRange> locations = new ArrayList<AttendanceRange>();
	public ArrayList<AttendanceRecord> labels = new ArrayList<AttendanceRecord>();
	public ArrayList<AttendanceRecord> punches = new ArrayList<AttendanceRecord>();

	public ScheduleInfoResponse() {
		// 142 is request code 42 plus 100.
		super(142);
	}

	@Override
	public boolean parse(String content) {
		try {
			JSONObject ret = new JSONObject(content);
			// A reply without a code reads as "0".
			code = ret.optString("code", "0");
			message = ret.optString("message", "");
			switchFlag = ret.optString("switchFlag", "1");
			signFlag = ret.optString("signFlag", "1");
			tips = ret.optString("tips", "");
			uploadDir = ret.optString("uploadDir", "");
			// Absent limits become "0" here, not the empty string the fields start with.
			lateLimit = ret.optString("late_limit", "0");
			earlyLimit = ret.optString("early_limit", "0");
			JSONArray array = ret.optJSONArray("schedules");
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				AttendanceItem item = new AttendanceItem();
				item.id = obj.optString("id", "");
				item.name = obj.optString("name", "");
				// title and the two work times copy name, startTime and endTime, so readers of
				// either field name get the same value.
				item.title = item.name;
				item.typeId = obj.optString("type_id", "");
				item.startTime = obj.optString("start_time", "");
				item.endTime = obj.optString("end_time", "");
				item.onWorkTime = item.startTime;
				item.offWorkTime = item.endTime;
				item.isEndNextday = obj.optString("is_end_nextday", "0");
				items.add(item);
				// Carries this schedule's sign-in and sign-out times and statuses, each empty when
				// absent.
				AttendanceRecord punch = new AttendanceRecord();
				punch.itemId = item.id;
				punch.signInTime = obj.optString("on_rg", "");
				punch.signInStatus = obj.optString("on_status", "");
				punch.signOutTime = obj.optString("off_rg", "");
				punch.signOutStatus = obj.optString("off_status", "");
				punches.add(punch);
			}
			array = ret.optJSONArray("locations");
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				AttendanceRange range = new AttendanceRange();
				range.id = obj.optString("lc_id", "");
				range.name = obj.optString("lc_name", "");
				range.pointName = range.name;
				range.address = obj.optString("address", "");
				range.location = obj.optString("location", "");
				range.deviation = obj.optString("deviation", "0");
				range.distanceLimit = range.deviation;
				locations.add(range);
			}
			array = ret.optJSONArray("labels");
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				AttendanceRecord label = new AttendanceRecord();
				label.typeId = obj.optString("type_id", "");
				label.labelId = obj.optString("label_id", "");
				labels.add(label);
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
