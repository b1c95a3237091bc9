/*
 * Parses the reply numbered 802 into code, message and, when data is an object, a RouteModel with
 * id, code and status; otherwise route stays null.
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
 * Reply to a route save (802): route carries the saved code and status.
 */
public class SaveRouteResponse extends Response2 {
	public String code;
	public String message;
	public String errorMessage = "";
	public RouteModel route;

	public SaveRouteResponse() {
		super(802);
	}

	/**
	 * Gives the same result as Response2's isSuccess and adds no check of route, so a valid reply
	 * may still carry a null route.
	 */
	public boolean isValid() {
		return isSuccess();
	}

	@Override
	public boolean accepts(String str) {
		try {
			JSONObject json = new JSONObject(str);
			code = json.optString("code");
			message = errorMessage = json.optString("message");
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				route = new RouteModel();
				route.id = data.optString("id");
				route.code = data.optString("code");
				route.status = data.optString("status");
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
