/*
 * Reads the result of a create call: with a non-null "code" of "1" it stores "id" and
 * "receive_id", otherwise it stores "message".
 */
package com.wellavan.lightapp.chexiao.response;

import com.wellavan.lightapp.chexiao.net.ApiResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveCreateResponse extends ApiResponse {
	public String code = "0";
	public String message = "";
	public String id = "";
	/**
	 * Stays "" when the reply omits receive_id or the code is not "1"; code keeps its "0" default
	 * whenever accepts returns false.
	 */
	public String receiveId="";
	public ReceiveCreateResponse() {
		super(260);
	}

	@Override
	public boolean accepts(String content) {
		boolean result = true;
		try {
			JSONObject obj = new JSONObject(content);
			if (!obj.isNull("code")) {
				code = obj.getString("code");
				if ("1".equalsIgnoreCase(code)) {
					id = !obj.isNull("id") ? obj.getString("id") : "";
	    			receiveId = !obj.isNull("receive_id") ? obj.getString("receive_id") : "";
				} else if (!obj.isNull("message")) {
					message = obj.getString("message");

				}
			} else {
				result = false;
			}
		} catch (JSONException e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
}
