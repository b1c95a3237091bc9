/*
 * Reads a customer's delivery addresses into CustomerAddress objects, filling each object's
 * duplicate fields from the same reply keys and then building address from getFullAddress. data
 * and addresses end up as the same list, and code mirrors resultCode.
 */
package com.wellavan.lightapp.kehu.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.wellavan.lightapp.dms.caigoudingdan.model.CustomerAddress;
import com.wellavan.lightapp.kehu.net.ApiResponse;

/**
 * A customer's delivery addresses: {"code","message","data":[address...]}. extra is the one
 * marked default ("is_default" "1"), or null.
 */
public class DeliveryListResponse extends ApiResponse {

	public String resultCode;
	public String message;
	public ArrayList<CustomerAddress> data;
	public CustomerAddress extra;

	public DeliveryListResponse() {
		super(31);
	}

	@Override
	public boolean parse(String result) {
		try {
			JSONObject root = new JSONObject(result);
			resultCode = root.optString("code");
			code = resultCode;
			message = root.optString("message");
			data = new ArrayList<CustomerAddress>();
			JSONArray array = root.optJSONArray("data");
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				CustomerAddress address = new CustomerAddress();
				address.id = o.optString("id");
				address.contactName = o.optString("linkman");
				address.mobile = o.optString("mobile");
				address.province = o.optString("province");
				address.city = o.optString("city");
				address.district = o.optString("district");
				address.detailAddress = o.optString("address");
				address.defaultFlag = o.optString("is_default");
				// Chained assignment: name and linkman both take contactName, and on the next line
				// phone and contactPhone both take mobile.
				address.name = address.linkman = address.contactName;
				address.phone = address.contactPhone = address.mobile;
				address.street = address.detailAddress;
				// Runs after every field above is set on this address.
				address.address = address.getFullAddress();
				// When several entries are flagged "1" the last one wins; when none is, extra
				// keeps its earlier value, null on a fresh instance.
				if ("1".equals(address.defaultFlag)) {
					extra = address;
				}
				data.add(address);
			}
			addresses = data;
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	public String code;
	public ArrayList<CustomerAddress> addresses;
}
