/*
 * Reads the reply numbered 806: code, message and data come from the top-level JSON object as
 * strings, empty when a key is missing, and true is returned whenever the body parses.
 */
package com.wellavan.lightapp.visit.network.request;

import org.json.JSONObject;

import com.wellavan.lightapp.visit.network.Response2;

public class RouteInspectionConfigResponse extends Response2 {
	public String code;
	public String message;
	public String data;

	public RouteInspectionConfigResponse() {
		super(806);
	}

	@Override
	public boolean accepts(String str) {
		try {
			JSONObject json = new JSONObject(str);
			code = json.optString("code");
			message = json.optString("message");
			data = json.optString("data");
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
