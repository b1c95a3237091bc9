/*
 * Reply numbered 715, the number VisitRemarkRequest also uses; it reads only code and message,
 * while isArrive is fixed by the constructor so the caller can tell which remark was saved.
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
 * Reply to a remark save (715); isArrive comes from the request.
 */
public class VisitDeleteResponse extends Response2 {
	public String code;
	public String message;
	public boolean isArrive;

	public VisitDeleteResponse(boolean isArrive) {
		super(715);
		// Parsing never changes isArrive.
		this.isArrive = isArrive;
	}

	@Override
	public boolean accepts(String str) {
		try {
			JSONObject json = new JSONObject(str);
			code = json.optString("code");
			message = json.optString("message");
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
