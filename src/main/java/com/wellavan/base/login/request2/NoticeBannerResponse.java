/*
 * Parses a notice banner from a JSON reply. The banner fields are filled from data only when code
 * is "1", and every field defaults to an empty string, so none is null.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.request.RequestResult;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeBannerResponse extends RequestResult {

	public String id = "";
	public String title = "";
	public String showTip = "";
	public String imageUrl = "";
	public String tipUrl = "";
	public String startTime = "";
	public String endTime = "";
	public String publishTime = "";

	public NoticeBannerResponse() {
		super(134);
	}

	@Override
	public boolean accepts(String respBody) {
		boolean result = false;
		try {
			JSONObject body = new JSONObject(respBody);

			// A missing code counts as "0", which leaves the banner empty.
			String code = body.optString("code", "0");
			if ("1".equals(code)) {
				JSONObject data = body.optJSONObject("data");
				if (data != null) {
					id = data.optString("id", "");
					title = data.optString("title", "");
					showTip = data.optString("show_tip", "");
					imageUrl = data.optString("image_url", "");
					tipUrl = data.optString("tip_url", "");
					startTime = data.optString("start_time", "");
					endTime = data.optString("end_time", "");
					publishTime = data.optString("publish_time", "");
				}
			}

			// Set once the body parses, whatever the code, so true does not mean that a banner was
			// found; a JSONException leaves it false.
			result = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
