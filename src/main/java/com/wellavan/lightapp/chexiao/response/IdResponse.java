/*
 * Reads "code" from a JSON reply, then an optional "id" when the code is "1", or an optional
 * "message" otherwise.
 */
package com.wellavan.lightapp.chexiao.response;

import com.wellavan.lightapp.chexiao.net.ApiResponse;
import org.json.JSONObject;

public class IdResponse extends ApiResponse {
	public String code;
	public String message;
	/**
	 * Left null when id is absent or the code is not "1", since no "" default is set.
	 */
	public String id;
	public IdResponse() {
		super(134);
	}

	@Override
	public boolean accepts(String content) {
		boolean result = true;
		try {
			JSONObject obj = new JSONObject(content);
			if (!obj.isNull("code")) {
				code = obj.getString("code");
				if ("1".equalsIgnoreCase(code)) {
					if (!obj.isNull("id")) {
						id = obj.getString("id");
					}
				} else if (!obj.isNull("message")) {
					message = obj.getString("message");
				}
			} else {
				result = false;
			}
		} catch (Exception e) {
			// Any exception, not only JSONException, ends here and is not printed, so a failure
			// leaves no trace beyond the false result.
			result = false;
		}
		return result;
	}
}
