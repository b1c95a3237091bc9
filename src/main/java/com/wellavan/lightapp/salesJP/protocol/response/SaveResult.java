/*
 * Parses the JSON body of a save reply into public fields. accepts returns false only when the
 * body cannot be read as a JSON object. A missing data object leaves salesId at its empty default.
 */
package com.wellavan.lightapp.salesJP.protocol.response;

import com.wellavan.compons.settings.Setting;

import org.json.JSONObject;

/**
 * 竞品上报保存结果：code/message，成功时 data.salesId。
 */
public class SaveResult extends Setting {
	public String resultCode;
	public String message = "";
	public String errorMessage = "";
	public String salesId = "";

	public SaveResult() {
		super(1008);
	}

	@Override
	public boolean accepts(String param) {
		try {
			JSONObject json = new JSONObject(param);
			resultCode = json.optString("code");
			message = json.optString("message");
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				salesId = data.optString("salesId");
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
