/*
 * Parses the reply numbered 708, keeping the whole data object as JSON text in data and its
 * visitId in a separate field.
 */
package com.wellavan.lightapp.visit.request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import com.wellavan.lightapp.visit.model.RouteModel;
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;
import com.wellavan.lightapp.visit.model.VisitLineItem;
import com.wellavan.lightapp.visit.network.Response2;

/**
 * Reply to a check-in, check-out or missed visit (708): data is the visit as saved.
 */
public class SaveVisitResponse extends Response2 {
	public String code;
	public String resultCode;
	public String message;
	public String data = "";
	public String visitId = "";
	public String errorMessage = "";

	public SaveVisitResponse() {
		super(708);
	}

	@Override
	public boolean accepts(String str) {
		try {
			JSONObject json = new JSONObject(str);
			// code and resultCode carry the same value.
			code = resultCode = json.optString("code");
			message = errorMessage = json.optString("message");
			JSONObject d = json.optJSONObject("data");
			// When data is missing or is not an object, data and visitId keep their empty-string
			// defaults rather than becoming null.
			if (d != null) {
				data = d.toString();
				visitId = d.optString("visitId");
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
