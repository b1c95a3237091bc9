/*
 * Posts the inBody entries as form parameters to deletePlan.action with the token as auth-code; it
 * shares the number 704 with PlanModifyResponse.
 */
package com.wellavan.lightapp.visit.request;

import com.wellavan.lightapp.visit.network.Request2;

import java.util.HashMap;

/**
 * Deletes the plans whose ids are joined in condition.planIds.
 */
public class VisitPlanRequest extends Request2 {

	public VisitPlanRequest(String token, HashMap<String, String> inBody) {
		super(704);
		url = "/app/customer_visit/client/v1/deletePlan.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		headers.put("auth-code", token);
		params.putAll(inBody);
	}
}
