/*
 * Turns a permission reply into flags. The data array of action names is copied into actions;
 * "ADD" sets canCreate and "CONFIRM" sets canConfirm. params.isPriceModify sets isPriceModify only
 * when it is exactly "true". The call returns false for a missing code or any JSON failure and
 * true otherwise, including for non-"1" codes.
 */
package com.wellavan.lightapp.order.net.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.wellavan.lightapp.order.net.OrderResponse;

public class OrderPermissionResponse extends OrderResponse {
	public String message;
	public String code;
	public boolean canCreate;
	public boolean canConfirm;
	public boolean isPriceModify;
	public List<String> actions = new ArrayList<String>(0);

	public OrderPermissionResponse() {
		super(111);
	}
	
	@Override
	public boolean accepts(String responseData) {
		try {
			JSONObject json = new JSONObject(responseData);
			
			if (json.has("code")) {
				code = json.getString("code");
			} else {
				return false;
			}
			
			if ("1".equalsIgnoreCase(code)) {
				
				if (json.has("data")) {
					JSONArray jsonArray = json.getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						String action = jsonArray.getString(i);
						actions.add(action);
					}
					
					if (actions.contains("ADD")) {
						canCreate = true;
					}
					if (actions.contains("CONFIRM")) {
						canConfirm = true;
					}
				}
				
				if (json.has("params")) {
					JSONObject params = json.getJSONObject("params");
					// getString throws when params lacks isPriceModify, so the call returns false
					// even though actions and the flags were already filled.
					String _isPriceModify = params.getString("isPriceModify");
					isPriceModify = "true".equals(_isPriceModify);
				}
				
			} else {
				
				if (json.has("message")) {
					message = json.getString("message");
				}
				
				return true;
			
			}
			
		} catch (Exception ex) {
			return false;
		}
		
		return true;
	}
}
