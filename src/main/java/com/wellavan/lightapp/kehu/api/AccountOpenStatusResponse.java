/*
 * Parses a JSON reply into code, message and a map from each data entry's id to its
 * is_open_account value. parse returns true only when the body is valid JSON and every entry with
 * an id also has is_open_account.
 */
package com.wellavan.lightapp.kehu.api;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.wellavan.lightapp.kehu.net.ApiResponse;

public class AccountOpenStatusResponse extends ApiResponse {
	
	public String code;
	public String message;
	/**
	 * Created once in the constructor, so repeated parse calls on one instance add to this map,
	 * and a repeated id keeps the last value.
	 */
	public HashMap<String, String> accountStatuses;

	public AccountOpenStatusResponse() {
		super(141);
		accountStatuses = new HashMap<String, String>();
	}

	@Override
	public boolean parse(String result) {
		boolean success = false;
		try {
			JSONObject object = new JSONObject(result);
			code = (object.optString("code", ""));
			message = (object.optString("message", ""));
			if( object.has("data")  ){
				 JSONArray datas = object.getJSONArray("data");
				 for (int i = 0; i < datas.length(); i++) {
					 JSONObject data = datas.getJSONObject(i);
					 if( data.has("id") ){
						 accountStatuses.put(data.getString("id"), data.getString("is_open_account"));
					 }
				 }
			}
			success = true;
		} catch (JSONException e) {}
		return success;
	}
}
