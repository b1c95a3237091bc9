/*
 * Reads the reply to a punch explanation with type 133, request code 33 plus 100. Only code and
 * reason are set from the body; position, childId and explain are left as the caller set them.
 */
package com.wellavan.lightapp.kaoqin.net.protocol;

import com.wellavan.lightapp.kaoqin.net.BaseResponse;

import org.json.JSONObject;

/**
 * Reply to an explanation of one punch; position, childId and explain come from the request.
 */
public class SubmitResponse extends BaseResponse {

	public String code = "";
	public String reason = "";
	public int position;
	public String childId = "";
	public String explain = "";

	public SubmitResponse() {
		super(133);
	}

	@Override
	public boolean parseResponse(String msg) {
		try {
			JSONObject json = new JSONObject(msg);
			code = json.optString("code", "");
			reason = json.optString("message", "");
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
