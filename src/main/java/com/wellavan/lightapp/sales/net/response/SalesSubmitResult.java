/*
 * Parses a submit response into public fields, passing 1008 to Setting.
 */
package com.wellavan.lightapp.sales.net.response;

import com.wellavan.compons.settings.Setting;

import org.json.JSONObject;

/**
 * 零售上报提交结果：code/message，成功时 data 带 salesId、salesNo、extraData。
 */
public class SalesSubmitResult extends Setting {
	public String code;
	public String message = "";
	public String errorMessage = "";
	public String salesId = "";
	public String salesNo = "";
	public String extraData = "";

	public SalesSubmitResult() {
		super(1008);
	}

	@Override
	public boolean accepts(String param) {
		try {
			JSONObject json = new JSONObject(param);
			code = json.optString("code");
			message = json.optString("message");
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				salesId = data.optString("salesId");
				salesNo = data.optString("salesNo");
				extraData = data.optString("extraData");
			}
			// True whenever the body is a JSON object, even when code reports failure, so callers
			// must check code; without data the ids stay empty.
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
