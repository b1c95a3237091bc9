/*
 * Parses a JSON reply into a result code and optional message, and reads sentId only when the code
 * is "1"; accepts returns false only when code is absent or a read throws.
 */
package com.wellavan.lightapp.fahuo.net.response;

import org.json.JSONObject;

import com.wellavan.lightapp.fahuo.request.DeliveryResponse;

public class SentIdResponse extends DeliveryResponse {
	// 服务返回码
	public String resultCode;
	public String message;
	public String sentId;
	
	public SentIdResponse() {
		super(103);
	}

	@Override
	public boolean accepts(String response) {
		boolean accept = false;
		try {
			JSONObject responseObj = new JSONObject(response);
			// Any reply that parses as a JSON object counts as accepted from here, so a code other
			// than "1" still returns true, with sentId left unset.
			accept = true;

			// 返回码
			if (responseObj.isNull("code")) {
				return false;
			}
			resultCode = responseObj.getString("code");
			// 提示信息
			if (!responseObj.isNull("message")) {
				message = responseObj.getString("message");
			}

			// 只有返回码为1时才解析返回结果
			if (!"1".equalsIgnoreCase(resultCode)) {
				return accept;
			}

			if (!responseObj.isNull("sentId")) {
				sentId = responseObj.getString("sentId");
			}

		} catch (Exception e) {
			accept = false;
		}
		return accept;
	}
}
