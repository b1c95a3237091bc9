/*
 * Posts visitId, remark and a type to saveVisitRemark.action under 715, the number
 * VisitDeleteResponse also uses.
 */
package com.wellavan.lightapp.visit.request;

import com.wellavan.lightapp.visit.network.Request2;

/**
 * Saves the remark of the check-in (data true) or of the check-out (data false).
 */
public class VisitRemarkRequest extends Request2 {
	public boolean data;

	public VisitRemarkRequest(String token, boolean isArrive, String visitId, String remark) {
		super(715);
		url = "/app/customer_visit/client/v1/saveVisitRemark.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		headers.put("auth-code", token);
		data = isArrive;
		params.put("visitId", visitId);
		// isArrive true sends type "arrive" and false sends "leave"; the same flag is kept in
		// data.
		params.put("type", isArrive ? "arrive" : "leave");
		params.put("remark", remark);
	}
}
