/*
 * Parses the reply numbered 705: code goes to responseCode, message to both message and
 * errorMessage, and data supplies visitId and the lines, each a VisitLineItem with its steps as
 * VisitFunctionItem objects. getVisitLineItems hands out the internal list itself, not a copy.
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
 * Visit start (705): the visit id and the visit lines with their steps. lines stays null when the
 * reply names none.
 */
public class VisitResponse extends Response2 {
	public String responseCode;
	public String message;
	public String visitId = "";
	public String errorMessage = "";
	private ArrayList<VisitLineItem> lines;

	public VisitResponse() {
		super(705);
	}

	public ArrayList<VisitLineItem> getVisitLineItems() {
		return lines;
	}

	@Override
	public boolean accepts(String str) {
		try {
			JSONObject json = new JSONObject(str);
			responseCode = json.optString("code");
			message = errorMessage = json.optString("message");
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				visitId = data.optString("visitId");
				JSONArray array = data.optJSONArray("lines");
				// lines is created only here, so it is null when data or data.lines is absent, and
				// empty when data.lines is an empty array.
				if (array != null) {
					lines = new ArrayList<VisitLineItem>();
					for (int i = 0; i < array.length(); i++) {
						// A non-object entry in lines or functions makes getJSONObject throw;
						// accepts then returns false with lines partly filled.
						JSONObject line = array.getJSONObject(i);
						VisitLineItem item = new VisitLineItem();
						item.id = line.optString("id");
						item.name = line.optString("name");
						JSONArray functions = line.optJSONArray("functions");
						for (int j = 0; functions != null && j < functions.length(); j++) {
							JSONObject f = functions.getJSONObject(j);
							VisitLineItem.VisitFunctionItem function = new VisitLineItem.VisitFunctionItem();
							function.functionId = f.optString("functionId");
							function.functionName = f.optString("functionName");
							// Every step flag, such as isOnce or isMust, is kept as the server's
							// text and is not converted to a boolean.
							function.type = f.optString("type");
							function.isOnce = f.optString("isOnce");
							function.isCopy = f.optString("isCopy");
							function.isMust = f.optString("isMust");
							function.executed = f.optString("executed");
							function.url = f.optString("url");
							item.functionItems.add(function);
						}
						lines.add(item);
					}
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
