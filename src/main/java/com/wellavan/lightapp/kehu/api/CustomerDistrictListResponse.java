/*
 * Turns a JSON reply of customer district rows into code, message, count, totalPage and a list of
 * CustomerAreaInfo objects. parseJson reads each top-level key only when it is present. It then
 * maps every element of the data array field by field, copying the cus_* and district_* keys onto
 * the matching object fields.
 */
package com.wellavan.lightapp.kehu.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.wellavan.lightapp.kehu.net.ApiResponse;
import com.wellavan.lightapp.kehu.adapter.CustomerAreaInfo;

public class CustomerDistrictListResponse extends ApiResponse {
	
	public CustomerDistrictListResponse() {
		super(132);
	}
	
	public String code = "";
	public String message = "";
	public String count;
	public String totalPage;
	public ArrayList<CustomerAreaInfo> customerDistricts;

	/**
	 * Returns false on any exception, including malformed JSON or a non-object element in data.
	 * Fields parsed before the failure keep their new values.
	 */
	@Override
	public boolean parseJson(String r) {
		try {
			JSONObject root = new JSONObject(r);
			if (root.has("code"))
				code = root.getString("code");
			if (root.has("message"))
				message = root.getString("message");
			if (root.has("count"))
				count = root.getString("count");
			if (root.has("totalPage"))
				totalPage = root.getString("totalPage");
			if (root.has("data")) {
				JSONArray jsonCustomerDistricts = root.getJSONArray("data");
				// Each call that sees a data key builds a fresh list and replaces any earlier one;
				// without data the field stays null or keeps a list from a previous call.
				customerDistricts = new ArrayList<CustomerAreaInfo>(1);
				for (int i = 0; i < jsonCustomerDistricts.length(); i++) {
					JSONObject jsonCustomerDistrict = jsonCustomerDistricts.getJSONObject(i);
					CustomerAreaInfo customerDistrict = new CustomerAreaInfo();

					// A missing key leaves the matching CustomerAreaInfo field at whatever default
					// that class gives it.
					if(jsonCustomerDistrict.has("cus_name")) customerDistrict.customerName = jsonCustomerDistrict.getString("cus_name");
					if(jsonCustomerDistrict.has("cus_addr")) customerDistrict.address = jsonCustomerDistrict.getString("cus_addr");
					if(jsonCustomerDistrict.has("cus_code")) customerDistrict.code = jsonCustomerDistrict.getString("cus_code");
					if(jsonCustomerDistrict.has("cus_id")) customerDistrict.customerId = jsonCustomerDistrict.getString("cus_id");
					if(jsonCustomerDistrict.has("district_id")) customerDistrict.districtId = jsonCustomerDistrict.getString("district_id");
					if(jsonCustomerDistrict.has("district_level_id")) customerDistrict.districtLevelId = jsonCustomerDistrict.getString("district_level_id");
					if(jsonCustomerDistrict.has("district_level_name")) customerDistrict.districtLevelName = jsonCustomerDistrict.getString("district_level_name");
					if(jsonCustomerDistrict.has("district_name")) customerDistrict.districtName = jsonCustomerDistrict.getString("district_name");

					customerDistricts.add(customerDistrict);
				}
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
