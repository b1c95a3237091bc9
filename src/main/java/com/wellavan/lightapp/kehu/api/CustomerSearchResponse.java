/*
 * Parses a customer search reply into paging fields and CustomerInfo entries, each with a distance
 * converted from text to metres. For each data element, parseJson copies the identity, status,
 * location and trade fields and skips blank or literal "null" codes. A present addr value
 * overrides location_a. Distance strings ending in km, 公里, 米 or m are turned into an int count of
 * metres.
 */
package com.wellavan.lightapp.kehu.api;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.kehu.net.ApiResponse;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

public class CustomerSearchResponse extends ApiResponse {
	public CustomerSearchResponse() {
		super(109);
	}

	public String code = "";
	public String count;
	public String totalPage;
	public String curPage;
	/** 搜索关键字, as the request sent it */
	public String keyword = "";
	
	public ArrayList<CustomerInfo> customers;

	/**
	 * Any exception ends parsing with false; customers added before the failure stay in the list.
	 */
	@Override
	public boolean parseJson(String r) {
		try {
			JSONObject root = new JSONObject(r);
			
			if (root.has("code"))
				code = root.getString("code");
			
			if (root.has("count"))
				count = root.getString("count");
			
			if (root.has("curPage"))
				curPage = root.getString("curPage");
			
			if (root.has("totalPage"))
				totalPage = root.getString("totalPage");
			
			if (root.has("data")) {
				JSONArray jsonResults = root.getJSONArray("data");
				customers = new ArrayList<CustomerInfo>(1);
				for (int i = 0; i < jsonResults.length(); i++) {
					JSONObject jsonCustomer = jsonResults.getJSONObject(i);
					CustomerInfo customer = new CustomerInfo();
					if (jsonCustomer.has("id"))
						customer.id = jsonCustomer.getString("id");
					if (jsonCustomer.has("name"))
						customer.name = jsonCustomer.getString("name");
					if (jsonCustomer.has("py"))
						customer.py = jsonCustomer.getString("py");
					if (jsonCustomer.has("approval_status"))
						customer.approvalStatus = jsonCustomer
								.getString("approval_status");
					if (jsonCustomer.has("cooperate_status"))
						customer.cooperateStatus = jsonCustomer
								.getString("cooperate_status");
					if (jsonCustomer.has("location_c"))
						customer.locationC = jsonCustomer.getString("location_c");
					if (jsonCustomer.has("location_a"))
						customer.address = jsonCustomer.getString("location_a");
					if (jsonCustomer.has("trade_type"))
						customer.tradeType = jsonCustomer.getString("trade_type");
					if (jsonCustomer.has("has_visit_line"))
						customer.hasVisitLine = jsonCustomer.getString("has_visit_line");
					// Codes that are empty or the text "null" leave customer.code at its default.
					if (jsonCustomer.has("code"))
						if(!TextUtils.isEmpty(jsonCustomer.getString("code")) 
								&& !"null".equals(jsonCustomer.getString("code")))
							customer.code = jsonCustomer.getString("code");
					
					// When present, it replaces any location_a value read above.
					if (jsonCustomer.has("addr"))
						customer.address = jsonCustomer.getString("addr");
					if(jsonCustomer.has("distance")){
						String dd = jsonCustomer.getString("distance");
						// Drops the unit suffix before parsing, so "300米" becomes "300" and "2公里"
						// becomes "2", counted as 2000 metres.
						boolean inKm = dd.endsWith("km") || dd.endsWith("公里");
						// km is tested before the one-character suffixes because "km" also ends
						// with "m". Both two-character suffixes are cut by two characters.
						if(inKm){
							dd = dd.substring(0, dd.length() - 2 );
						}else if(dd.endsWith("米") || dd.endsWith("m")){
							dd = dd.substring(0, dd.length() - 1 );
						}
						// A value that was only a unit, such as "km", strips to empty. If
						// location_c is then non-empty, the distance becomes 600000 instead of
						// going through parsing.
						if(TextUtils.isEmpty(dd) && !TextUtils.isEmpty(jsonCustomer.getString("location_c"))){
							customer.distance = 600000;
						}else{
							// "1.5km" strips to "1.5" and is multiplied by 1000 to 1500. A NaN
							// parse result becomes Integer.MAX_VALUE.
							if(inKm){
								double km = CommonUtils.parseDoubleOr(dd, Double.NaN);
								customer.distance = Double.isNaN(km) ? Integer.MAX_VALUE : (int) Math.round(km * 1000);
							}else{
								// Values without a kilometre suffix are read as whole metres, with
								// Integer.MAX_VALUE passed as the fallback.
								customer.distance = CommonUtils.parseIntOr(dd, Integer.MAX_VALUE);
							}
						}
					}
					customers.add(customer);
				}
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

}
