/*
 * Reads an approval or save reply as JSON, taking three string fields that are empty when their
 * key is absent.
 */
package com.wellavan.lightapp.dms.caigoudingdan.response;

import com.wellavan.lightapp.dms.caigoudingdan.net.ApiResponse;

import org.json.JSONObject;

/** The reply to an approval: "code", "message" and the action taken in "result". */
public class OrderCheckResponse extends ApiResponse {

	public String code;
	public String message;
	public String result;

	public OrderCheckResponse() {
		super(135);
	}

	@Override
	public boolean parseResponse(String text) {
		try {
			JSONObject o = new JSONObject(text);
			code = o.optString("code");
			message = o.optString("message");
			result = o.optString("result");
			// Success means only that the text was a JSON object; the code value is left for the
			// caller to judge.
			return true;
		} catch (Exception e) {
			// Text that is not a JSON object fails the read.
			return false;
		}
	}
}
