/*
 * Parses a stock JSON response into rows. Each row is a map with five fixed keys. A missing or
 * null value becomes an empty string. parse returns false when the response has no code or when
 * any exception is thrown, and true otherwise. It returns true even for a code other than "1", in
 * which case only message is read.
 */
package com.wellavan.lightapp.product.response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.wellavan.lightapp.product.network.BaseResponse;

public class StockParser extends BaseResponse {
	public String code;
	public String message;
	public List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

	public StockParser() {
		super(132);
	}

	@Override
	public boolean parse(String response) {
		try {
			JSONObject resp = new JSONObject(response);	
			if (resp.has("code")) {
				code = resp.getString("code");
				if("1".equalsIgnoreCase(code)){
					//服务器端执行成功
					if (resp.has("data")) {
						// Rows are replaced only when code is "1" and a data array exists.
						// Otherwise earlier rows stay.
						data.clear();
						JSONArray arr = resp.getJSONArray("data");
						for (int iObj = 0; iObj < arr.length(); iObj++) {
							JSONObject json = arr.getJSONObject(iObj);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("prodid", json.isNull("prodid") ? "" : json.getString("prodid"));
							map.put("currentstock", json.isNull("currentstock") ? "" : json.getString("currentstock"));
							map.put("currentstockwithunit", json.isNull("currentstockwithunit") ? "" : json.getString("currentstockwithunit"));
							map.put("enablestock", json.isNull("enablestock") ? "" : json.getString("enablestock"));
							map.put("enablestockwithunit", json.isNull("enablestockwithunit") ? "" : json.getString("enablestockwithunit"));
							data.add(map);
						}
					}
				}else{
					if (resp.has("message")) {
						message = resp.getString("message");
					}
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
