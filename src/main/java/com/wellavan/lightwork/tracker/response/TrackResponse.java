/*
 * Parses the team-location reply into LocationInfo objects. getList, getRecords and getLocations
 * all return the same list, and getMessage returns the same text as getErrorMessage. All of them
 * hold results only after parse has run.
 */
package com.wellavan.lightwork.tracker.response;

import com.wellavan.lightwork.tracker.model.LocationInfo;
import com.wellavan.lightwork.tracker.request.Response2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 人员位置列表：code 为 "1" 时 data 为人员位置，否则 message 为失败原因
 */
public class TrackResponse extends Response2 {
	private String errorMessage = "";
	/** 失败原因, the same as getErrorMessage() */
	public String message = "";
	private ArrayList<LocationInfo> list = new ArrayList<LocationInfo>();

	@Override
	public boolean parse(String strjson) {
		try {
			JSONObject json = new JSONObject(strjson);
			if (!"1".equals(json.optString("code"))) {
				// An error code still returns true: the reply was read, and the reason goes to
				// both errorMessage and the public message field.
				errorMessage = json.optString("message", "");
				message = errorMessage;
				return true;
			}
			JSONArray data = json.optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				JSONObject item = data.getJSONObject(i);
				// Each element is serialised again and read by LocationInfo.parseFromString;
				// entries for which it returns null are skipped.
				LocationInfo info = LocationInfo.parseFromString(item.toString());
				if (info != null) {
					// Takes the element's userid, falling back to the parsed id when the field is
					// absent.
					info.userId = item.optString("userid", info.id);
					list.add(info);
				}
			}
			return true;
		} catch (Exception e) {
			// Rows added before the failure remain in the list.
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 失败原因，成功时为空
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	public ArrayList<LocationInfo> getList() {
		return list;
	}

	public String getMessage() {
		return errorMessage;
	}

	public ArrayList<LocationInfo> getRecords() {
		return list;
	}

	public ArrayList<LocationInfo> getLocations() {
		return list;
	}
}
