/*
 * Parses the code-check reply. Any well-formed JSON object is accepted whatever its code, and
 * clueId stays null when data is missing. Any exception prints a stack trace and returns false.
 */
package com.wellavan.base.triallogin.net.cmd;

import com.wellavan.base.triallogin.b.TrialResult;

import org.json.JSONObject;

/**
 * 试用验证码校验结果，通过时 data 中带回线索 clueId
 */
public class CheckVerifyCodeResult extends TrialResult {
	public String code;
	public String message;
	public String clueId;

	public CheckVerifyCodeResult() {
		super(2);
	}

	@Override
	public boolean accepts(String content) {
		try {
			JSONObject resultJson = new JSONObject(content);
			code = resultJson.optString("code");
			message = resultJson.optString("message");
			JSONObject data = resultJson.optJSONObject("data");
			if (data != null) {
				clueId = data.optString("clueId");
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
