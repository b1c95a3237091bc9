/*
 * Reads the reply to request code 46 into areas, one KeyValueItem per data entry built from its
 * key and value. parse returns true for any JSON object, so a refusal still parses; only code and
 * message tell it apart.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.base.db.keyvalue.KeyValueItem;
import java.util.ArrayList;

import com.wellavan.lightapp.kehu.net.ApiResponse;

/**
 * Trading areas.
 */
public class TradingAreaListResponse extends ApiResponse {

	public String code;
	public String message;

	public TradingAreaListResponse() {
		super(46);
	}

	/**
	 * {"code","message","data":[{"key","value"}]}; errorMsg is the message of a refusal.
	 */
	@Override
	public boolean parse(String result) {
		try {
			org.json.JSONObject root = new org.json.JSONObject(result);
			code = root.optString("code");
			message = root.optString("message");
			errorMsg = message;
			// areas is replaced on every parse, so it is empty, not null, when data is missing.
			areas = new ArrayList<KeyValueItem>();
			org.json.JSONArray data = root.optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				// An entry that is not a JSON object throws here, and the whole parse then returns
				// false.
				org.json.JSONObject o = data.getJSONObject(i);
				areas.add(new KeyValueItem(o.optString("key"), true, o.optString("value"), null));
			}
			return true;
		} catch (org.json.JSONException e) {
			return false;
		}
	}

	public ArrayList<KeyValueItem> areas;
}
