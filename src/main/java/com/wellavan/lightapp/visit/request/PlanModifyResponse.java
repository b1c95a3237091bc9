/*
 * Reads the reply numbered 704, the number VisitPlanRequest also uses: code, plus the message
 * copied into both message and errorMessage. No data is read, and false comes back only when the
 * body is not a JSON object.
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
 * Reply to a plan change or removal (704).
 */
public class PlanModifyResponse extends Response2 {
	public String code;
	public String message;
	public String errorMessage = "";

	public PlanModifyResponse() {
		super(704);
	}

	@Override
	public boolean accepts(String str) {
		try {
			JSONObject json = new JSONObject(str);
			code = json.optString("code");
			message = errorMessage = json.optString("message");
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
