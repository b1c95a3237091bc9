/*
 * Reads the approval reply with type 136: code, message and the attachment upload address and
 * folder, each an empty string when absent. isValid only forwards isSuccess; the server's verdict
 * is in resultCode.
 */
package com.wellavan.lightapp.kaoqin.network.response;

import com.wellavan.compons.settings.Setting;

import org.json.JSONObject;

/**
 * Reply to an approval of a request: code "1" done; uploadUrl and uploadDir name where the
 * attachments go.
 */
public class ApplyResult extends Setting {

	public String resultCode = "";
	public String message = "";
	public String uploadUrl = "";
	public String uploadDir = "";

	public ApplyResult() {
		super(136);
	}

	public boolean isValid() {
		return isSuccess();
	}

	@Override
	public boolean accepts(String param) {
		try {
			JSONObject json = new JSONObject(param);
			resultCode = json.optString("code", "");
			message = json.optString("message", "");
			uploadUrl = json.optString("uploadUrl", "");
			uploadDir = json.optString("uploadDir", "");
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
