/*
 * Decodes a paged customer list reply into status fields, paging values and CustomerInfo2 entries.
 * parseJson copies code, message, count, curPage and totalPage when each key exists. It then
 * converts every object in data, mapping the cus_* keys to fields such as address, approveStatus,
 * id, location and tradeType.
 */
package com.wellavan.lightapp.kehu.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.wellavan.lightapp.kehu.net.ApiResponse;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo2;

public class CustomerListResponse3 extends ApiResponse {
	
	public CustomerListResponse3() {
		super(133);
	}

	public String code = "";
	public String message = "";
	public String count;
	public String totalPage;//总页数
	public String curPage;//当前页
	public ArrayList<CustomerInfo2> customers;

	/**
	 * Any exception aborts the parse and returns false. Values already read stay set, and
	 * customers stays null unless a data array was seen.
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
			if (root.has("curPage"))
				curPage = root.getString("curPage");
			if (root.has("totalPage"))
				totalPage = root.getString("totalPage");
			if (root.has("data")) {
				JSONArray jsonResults = root.getJSONArray("data");
				// Capacity 1 is only the starting size: the list grows to hold every element of
				// data, and an empty array yields an empty list rather than null.
				customers = new ArrayList<CustomerInfo2>(1);
				for (int i = 0; i < jsonResults.length(); i++) {
					JSONObject jsonCustomer = jsonResults.getJSONObject(i);
					CustomerInfo2 customer = new CustomerInfo2();
					if(jsonCustomer.has("cus_addr"))customer.address = jsonCustomer.getString("cus_addr");
					if(jsonCustomer.has("cus_approve_status"))customer.approveStatus = jsonCustomer.getString("cus_approve_status");
					if(jsonCustomer.has("cus_id"))customer.id = jsonCustomer.getString("cus_id");
					if(jsonCustomer.has("cus_location"))customer.location = jsonCustomer.getString("cus_location");
					if(jsonCustomer.has("cus_name"))customer.name = jsonCustomer.getString("cus_name");
					if(jsonCustomer.has("cus_sourcecode"))customer.sourceCode = jsonCustomer.getString("cus_sourcecode");
					if(jsonCustomer.has("cus_tel"))customer.tel = jsonCustomer.getString("cus_tel");
					if(jsonCustomer.has("cus_tradetype"))customer.tradeType = jsonCustomer.getString("cus_tradetype");
					if(jsonCustomer.has("cus_type"))customer.type = jsonCustomer.getString("cus_type");
					customers.add(customer);
				}
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
}
