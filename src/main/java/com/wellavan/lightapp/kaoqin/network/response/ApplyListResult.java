/*
 * Parses any request list or detail reply into parallel views of the same rows: every row becomes
 * both an ApplyItem and an ApplyCheckItem that share id, type, times and length. The first row is
 * also kept raw as detail, and only its logs are read into logs. Four-character type codes
 * starting with "100" are cut to their last character through typeIndex. A parse error returns
 * false but keeps the rows read before it.
 */
package com.wellavan.lightapp.kaoqin.network.response;

import com.wellavan.compons.settings.Setting;
import com.wellavan.lightapp.kaoqin.data.model.ApplyCheckItem;
import com.wellavan.lightapp.kaoqin.data.model.ApplyItem;
import com.wellavan.lightapp.kaoqin.model.approve.ApproveLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Requests as lists (my requests as ApplyItem, to approve and copied as ApplyCheckItem), or one
 * request's detail (the first row, with its approval logs).
 */
public class ApplyListResult extends Setting {

	public String resultCode = "";
	public String message = "";
	public ArrayList<ApplyItem> applyItems = new ArrayList<ApplyItem>();
	public ArrayList<ApplyCheckItem> checkItems = new ArrayList<ApplyCheckItem>();
	public ArrayList<ApproveLog> logs = new ArrayList<ApproveLog>();
	public JSONObject detail;

	public ApplyListResult(int type) {
		super(type);
	}

	public boolean isValid() {
		return isSuccess();
	}

	@Override
	public boolean accepts(String param) {
		try {
			JSONObject json = new JSONObject(param);
			resultCode = json.optString("code", "");
			message = json.optString("message", "");
			JSONArray rows = json.optJSONArray("rows");
			for (int i = 0; rows != null && i < rows.length(); i++) {
				JSONObject obj = rows.getJSONObject(i);
				// Rows are read in order, so detail is the first row; an empty or missing rows
				// array leaves detail null.
				if (i == 0) {
					detail = obj;
				}
				ApplyItem item = new ApplyItem();
				item.id = obj.optString("id", "");
				item.type = typeIndex(obj.optString("type", ""));
				item.state = obj.optString("state", "");
				item.tripState = obj.optString("trip_state", "");
				item.content = obj.optString("reason", "");
				// Start and end are joined with " ~ "; a missing end gives "start ~ ".
				item.timeInterval = obj.optString("start_time", "") + " ~ " + obj.optString("end_time", "");
				item.timeLength = obj.optString("time_length", "");
				applyItems.add(item);
				ApplyCheckItem check = new ApplyCheckItem();
				check.id = item.id;
				check.name = obj.optString("emp_name", "");
				check.avatarUrl = obj.optString("avatar", "");
				check.type = typeIndex(item.type);
				check.timeLength = item.timeLength;
				check.timeInterval = item.timeInterval;
				check.stepApply = obj.optString("step_apply", "");
				check.stepsChecked = obj.optString("state_name", "");
				checkItems.add(check);
				JSONArray logArray = obj.optJSONArray("logs");
				// The i == 0 test limits logs to the first row: with three rows that each carry
				// logs, only the logs of row 0 are read.
				for (int j = 0; i == 0 && logArray != null && j < logArray.length(); j++) {
					JSONObject l = logArray.getJSONObject(j);
					ApproveLog log = new ApproveLog();
					log.type = l.optString("type", "");
					log.time = l.optString("time", "");
					log.fallbackTime = l.optString("create_time", "");
					log.location = l.optString("address", "");
					log.coordinate = l.optString("location", "");
					logs.add(log);
				}
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * The list rows name the type 1 overtime, 2 leave, 3 business trip, 4 outing.
	 */
	private static String typeIndex(String type) {
		// Example: "1003" has length 4 and starts with "100", giving "3"; "3", "10003" and null
		// come back unchanged.
		if (type != null && type.length() == 4 && type.startsWith("100")) {
			return type.substring(3);
		}
		return type;
	}
}
