/*
 * Reads a reply's code, message and data as plain strings. A field stays null when its key is
 * absent, and accepts returns false only when parsing throws.
 */
package com.wellavan.lightapp.visit.request;

import org.json.JSONObject;

import com.wellavan.lightapp.visit.network.Response2;

public class SimpleResponse extends Response2 {
	public String code;
	public String message;
	public String data;

	public SimpleResponse() {
		super(814);
	}

	@Override
	public boolean accepts(String str) {
		try {
			JSONObject json = new JSONObject(str);
			if (json.has("code")) {
				code = json.getString("code");
			}
			if (json.has("message")) {
				message = json.getString("message");
			}
			if (json.has("data")) {
				data = json.getString("data");
			}
			return true;
		} catch (Exception e) {
		}
		return false;
	}

}
