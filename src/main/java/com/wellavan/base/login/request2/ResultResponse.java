/*
 * Copies code and message from a JSON reply when present; errors are swallowed, unread fields stay
 * null, and accepts still returns true.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

public class ResultResponse extends RequestResult {

	public String code;
	public String message;

	public ResultResponse() {
		super(117);
	}

	@Override
	public boolean accepts(String respBody) {

		try {
			JSONObject body = new JSONObject(respBody);
			if(body.has("code")){
				this.code = body.getString("code");
			}
			if(body.has("message")){
				this.message = body.getString("message");
			}
		} catch (Exception e) {
		}
		return true;
	}

}
