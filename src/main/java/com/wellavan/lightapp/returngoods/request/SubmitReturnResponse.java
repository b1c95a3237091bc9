/*
 * Parses the submit-return reply. With a non-null code of "1", the returnNo inside the data object
 * is kept; any other code keeps the message instead. org.json's isNull is also true for a missing
 * key, so an absent code returns false. A JSONException is printed, and the method still returns
 * true.
 */
package com.wellavan.lightapp.returngoods.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellavan.lightapp.returngoods.http.BaseResponse;

public class SubmitReturnResponse extends BaseResponse {

	public String code;
	public String message;
	public String returnNo;

	public SubmitReturnResponse() {
		super(502);
	}

	@Override
	public boolean parseResponse(String responseStr) {
		try {
			JSONObject json = new JSONObject(responseStr);
			if (!json.isNull("code")) {
				code = json.getString("code");
				if ("1".equalsIgnoreCase(code)) {
					if (json.has("data")) {
						JSONObject jsObj = json.getJSONObject("data");
						if (jsObj.has("returnNo")) {
							returnNo = jsObj.getString("returnNo");
						}
					}
				} else {
					if (!json.isNull("message")) {
						message = json.getString("message");
					}
				}
			} else {
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
