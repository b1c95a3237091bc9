/*
 * Parses the reply numbered 701: code and message are copied into several alias fields, and
 * data.plans and data.records are turned into SeniorVisitInfo lists through
 * SeniorVisitInfo.fromJson. The lists are never cleared, so a second accepts call appends to them,
 * and an exception part way through leaves them partly filled while returning false.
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
 * Plans of a day (701): data.plans for the plan screens; data.records with data.items for the
 * visit manager (records and items pair by index).
 */
public class PlanListResponse extends Response2 {
	public String code;
	public String resultCode;
	public String message;
	public String error = "";
	public String errorMessage = "";
	public ArrayList<SeniorVisitInfo> plans = new ArrayList<SeniorVisitInfo>(0);
	public ArrayList<SeniorVisitInfo> visitRecords = new ArrayList<SeniorVisitInfo>(0);
	public ArrayList<Object> visitItems = new ArrayList<Object>(0);

	public PlanListResponse() {
		super(701);
	}

	@Override
	public boolean accepts(String str) {
		try {
			JSONObject json = new JSONObject(str);
			// code and resultCode hold the same text, as do message, error and errorMessage.
			code = resultCode = json.optString("code");
			message = error = errorMessage = json.optString("message");
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				JSONArray array = data.optJSONArray("plans");
				for (int i = 0; array != null && i < array.length(); i++) {
					plans.add(SeniorVisitInfo.fromJson(array.getJSONObject(i)));
				}
				array = data.optJSONArray("records");
				for (int i = 0; array != null && i < array.length(); i++) {
					visitRecords.add(SeniorVisitInfo.fromJson(array.getJSONObject(i)));
					// fromJson is called once for each list on the same record, so both lists grow
					// together and index i refers to the same record in each.
					visitItems.add(SeniorVisitInfo.fromJson(array.getJSONObject(i)));
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
