/*
 * Parses the reply numbered 811: the top-level code and message, then, when data is an object, the
 * approval fields and a RouteModel whose customers are built from data.customers. Without a data
 * object, route stays null and the three approval strings stay empty, so callers must check route
 * before using it. Any exception, including one from a malformed customer entry, makes accepts
 * return false.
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
 * A route waiting for approval (811): its customers, whether it may still be edited, and the
 * reason of a rejection (status "2").
 */
public class ApprovalDetailResponse extends Response2 {
	public String code;
	public String message;
	public String editable = "";
	public String status = "";
	public String rejectReason = "";
	public String errorMessage = "";
	public RouteModel route;

	public ApprovalDetailResponse() {
		super(811);
	}

	@Override
	public boolean accepts(String str) {
		try {
			JSONObject json = new JSONObject(str);
			code = json.optString("code");
			// message and errorMessage receive the same text.
			message = errorMessage = json.optString("message");
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				editable = data.optString("editable");
				status = data.optString("status");
				rejectReason = data.optString("rejectReason");
				route = new RouteModel();
				route.id = data.optString("id");
				route.name = data.optString("name");
				route.description = data.optString("description");
				route.remark = data.optString("remark");
				JSONArray array = data.optJSONArray("customers");
				for (int i = 0; array != null && i < array.length(); i++) {
					// getJSONObject throws when an entry is not an object; accepts then returns
					// false, with route already holding the customers read before that entry.
					JSONObject c = array.getJSONObject(i);
					com.wellavan.lightapp.kehu.adapter.CustomerInfo customer = new com.wellavan.lightapp.kehu.adapter.CustomerInfo();
					// The id and the name each go into two fields, id and cmId, name and cmName,
					// so code reading either field sees the same value.
					customer.id = customer.cmId = c.optString("id");
					customer.name = customer.cmName = c.optString("name");
					customer.code = c.optString("code");
					customer.address = c.optString("addr");
					customer.latLon = c.optString("latlon");
					route.customers.add(customer);
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
