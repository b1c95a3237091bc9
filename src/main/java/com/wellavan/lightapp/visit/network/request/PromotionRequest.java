/*
 * Posts to getFuncData.action as form data with the token under auth-code; every entry of inBody
 * becomes a parameter, so the caller must put the condition fields into that map beforehand.
 */
package com.wellavan.lightapp.visit.network.request;

import com.wellavan.lightapp.visit.network.Request2;

import java.util.HashMap;

/**
 * Fetches a visit step's promotion list (condition.funcType "cuxiao"); the reply is a
 * VisitSyncResponse (code 710) whose cuxiao_data is cached under customFormDir.
 */
public class PromotionRequest extends Request2 {

	public PromotionRequest(String token, HashMap<String, String> inBody) {
		super(710);
		url = "/app/customer_visit/client/v1/getFuncData.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		headers.put("auth-code", token);
		params.putAll(inBody);
	}
}
