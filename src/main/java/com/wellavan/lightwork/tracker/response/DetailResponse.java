/*
 * Holds the outcome of parse, either the server's error text or the location points. Callers read
 * these through getErrorMsg and getItems after DetailRequest has run the parse.
 */
package com.wellavan.lightwork.tracker.response;

import com.wellavan.lightwork.tracker.model.LocationInfo2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 某人某天的全部定位点: code "1" gives data.rows of {time, latlon, addr, accuracy, notes};
 * another code keeps message as the error.
 */
public class DetailResponse extends BaseResponse {
	private String errorMsg = "";
	private ArrayList<LocationInfo2> items = new ArrayList<LocationInfo2>();

	public DetailResponse() {
		super(104);
	}

	@Override
	public boolean parse(String strjson) {
		try {
			JSONObject json = new JSONObject(strjson);
			// optString turns a numeric 1 into "1" as well, and a missing code gives "" and is
			// handled as an error reply. An error reply still counts as parsed, so success is true
			// and the reason sits in errorMsg.
			if (!"1".equals(json.optString("code"))) {
				errorMsg = json.optString("message", "");
				return true;
			}
			JSONObject data = json.optJSONObject("data");
			JSONArray rows = data == null ? null : data.optJSONArray("rows");
			// A missing data object or rows array leaves items empty; rows that
			// LocationInfo2.fromJson returns null for are skipped.
			for (int i = 0; rows != null && i < rows.length(); i++) {
				LocationInfo2 info = LocationInfo2.fromJson(rows.getJSONObject(i));
				if (info != null) {
					items.add(info);
				}
			}
			return true;
		} catch (Exception e) {
			// Points added before the exception stay in items; only the message is cleared.
			errorMsg = "";
			return false;
		}
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public ArrayList<LocationInfo2> getItems() {
		return items;
	}
}
