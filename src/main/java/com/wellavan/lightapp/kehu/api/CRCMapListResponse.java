/*
 * Parses the map customer list, building each customer through CustomerSubmitResult.readCustomer
 * so that coordinates are split into posX and posY the same way as in the other customer replies.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import java.util.ArrayList;

import com.wellavan.lightapp.kehu.net.ApiResponse;

/**
 * Map customer list.
 */
public class CRCMapListResponse extends ApiResponse {

	public String code;
	public String message;

	public CRCMapListResponse() {
		super(43);
	}

	/**
	 * The customers on the map: {"code","data":[customer...]}; status is the code.
	 */
	@Override
	public boolean parse(String result) {
		try {
			org.json.JSONObject root = new org.json.JSONObject(result);
			code = root.optString("code");
			// status mirrors code, so reading either gives the same string.
			status = code;
			message = root.optString("message");
			// Recreated on each parse, so a missing data array gives an empty list.
			customers = new ArrayList<CustomerInfo>();
			org.json.JSONArray data = root.optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				customers.add(CustomerSubmitResult.readCustomer(data.getJSONObject(i)));
			}
			return true;
		} catch (org.json.JSONException e) {
			return false;
		}
	}

	public String status;
	public ArrayList<CustomerInfo> customers;
}
