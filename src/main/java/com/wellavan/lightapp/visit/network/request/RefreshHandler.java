/*
 * Posts the caller's inBody entries as form parameters to getFormRelease.action, numbered 716,
 * with the token in the auth-code header; it adds no parameters of its own.
 */
package com.wellavan.lightapp.visit.network.request;

import com.wellavan.lightapp.visit.network.Request2;

import java.util.HashMap;

/**
 * Fetches the released forms of a visit's steps (condition.funcIds and the special step lists); the
 * reply stores each form under customFormDir by its releaseTime.
 */
public class RefreshHandler extends Request2 {

	public RefreshHandler(String token, HashMap<String, String> inBody) {
		super(716);
		url = "/app/customer_visit/client/v1/getFormRelease.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		headers.put("auth-code", token);
		params.putAll(inBody);
	}
}
