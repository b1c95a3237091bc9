/*
 * Parses the reply to an order submission: code goes into resultCode, then data is read as a
 * string on code "1", or message on any other code.
 */
package com.wellavan.lightapp.dms.order.net.response;

import com.wellavan.lightapp.dms.order.net.BaseResponse;

import org.json.JSONObject;

public class OrderSubmitResponse extends BaseResponse {

	public String resultCode;
	public String message;
	public String data;

	public OrderSubmitResponse() {
		super(108);
	}

	@Override
	public boolean parse(String jobj) {
		boolean retval = false;

		try {
			JSONObject root = new JSONObject(jobj);

			if (!root.isNull("code")) {
				// True as soon as code is present, whatever its value; false only for a missing
				// code or an exception.
				retval = true;
				resultCode = root.getString("code");
				if ("1".equalsIgnoreCase(resultCode)) {
					if (!root.isNull("data")) {
						data = root.getString("data");
					}
				} else {
					if (!root.isNull("message")) {
						message = root.getString("message");
					}
				}
			}
		} catch (Exception e) {
				retval = false;
		}

		return retval;
	}
}
