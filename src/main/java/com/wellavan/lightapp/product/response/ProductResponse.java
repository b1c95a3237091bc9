/*
 * Parses the common code, message and data envelope and lets subclasses read data through
 * readData; by default the raw text is kept.
 */
package com.wellavan.lightapp.product.response;

import com.wellavan.lightapp.product.network.BaseResponse;

import org.json.JSONObject;

/**
 * Envelope {code, message, data}: data is kept as text (for the recent products, their ids
 * comma-joined).
 */
public class ProductResponse extends BaseResponse {

	public String code = "";
	public String message = "";
	public String data = "";

	public ProductResponse() {
		super(10312);
	}

	protected ProductResponse(int type) {
		super(type);
	}

	@Override
	public boolean parse(String response) {
		try {
			JSONObject resp = new JSONObject(response);
			code = resp.optString("code");
			message = resp.optString("message");
			// readData runs only when code is "1"; any other code still returns true, with data
			// left as it was, which is empty by default.
			if ("1".equals(code)) {
				readData(resp);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	protected void readData(JSONObject resp) throws Exception {
		data = resp.optString("data");
	}
}
