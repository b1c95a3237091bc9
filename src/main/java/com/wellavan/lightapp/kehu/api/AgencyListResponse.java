/*
 * Parses a dealer list reply into CustomerInfo objects, storing the code in both code and
 * resultCode and tagging every dealer with trade type "2".
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import java.util.ArrayList;

import com.wellavan.lightapp.kehu.net.ApiResponse;

/**
 * Dealers.
 */
public class AgencyListResponse extends ApiResponse {

	public String code;
	public String message;

	public AgencyListResponse() {
		super(0);
	}

	/**
	 * {code, message, data: [{cus_id, cus_name, cus_code, cus_addr}]}: the dealers.
	 */
	@Override
	public boolean parse(String result) {
		try {
			org.json.JSONObject json = new org.json.JSONObject(result);
			code = resultCode = json.optString("code");
			message = json.optString("message");
			// A fresh list on every parse, so a reply without data leaves customers empty rather
			// than null.
			customers = new ArrayList<CustomerInfo>();
			org.json.JSONArray data = json.optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				org.json.JSONObject o = data.getJSONObject(i);
				CustomerInfo c = new CustomerInfo();
				c.id = o.optString("cus_id");
				c.name = o.optString("cus_name");
				c.code = o.optString("cus_code");
				c.addr = o.optString("cus_addr");
				// Fixed for every dealer, whatever the reply says.
				c.tradeType = "2";
				customers.add(c);
			}
			return true;
		} catch (org.json.JSONException e) {
			// Malformed JSON, or a data entry that is not an object, lands here; dealers read
			// before the failure stay in customers.
			return false;
		}
	}

	public String resultCode;
	public ArrayList<CustomerInfo> customers;
}
