/*
 * Parses a reply for request code 3 into code, message and the key id taken from data.keyid. The
 * reply is accepted whatever the code says.
 */
package com.wellavan.base.triallogin.b.a;

import org.json.JSONObject;

import com.wellavan.base.triallogin.b.TrialResult;

public class KeyIdResult extends TrialResult {
	//data
	public String code;
	public String message; 
	
	public String keyId;
	
	public KeyIdResult() {
		super(3);
	}

	@Override
	public boolean accepts(String content) {
		try {
			JSONObject resultJson = new JSONObject(content);
			if (resultJson.has("code")) {
				code = resultJson.getString("code");
			}
			
			if (resultJson.has("message")) {
				message = resultJson.getString("message");
			}
			
			JSONObject dataJson = null;
			if (resultJson.has("data")) {
				dataJson = resultJson.getJSONObject("data");
			}
			
			if (dataJson != null) {
				// optString yields an empty string when keyid is absent. A data value that is not
				// an object throws, and accepts then returns false.
				keyId = dataJson.optString("keyid");
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
