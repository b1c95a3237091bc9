/*
 * Parses a customer list reply into CustomerInfo records, reading each field only when its key
 * exists and falling back to an empty string otherwise. Coordinates in location_c are split on a
 * comma and, when they give exactly two parts, stored as latitude and longitude strings. An empty
 * or null body counts as success with no customers.
 */
package com.wellavan.lightapp.kehu.api;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.kehu.net.ApiResponse;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

public class CustomerListResponse2 extends ApiResponse {
	
	public String code;
	public String message;
	public ArrayList<CustomerInfo> customers;

	public CustomerListResponse2() {
		super(122);
		// Created once in the constructor, so parsing twice on one instance appends to the same
		// list.
		customers = new ArrayList<CustomerInfo>();
	}

	@Override
	public boolean parse(String result) {
		boolean success = false;
		try {
			// With an empty body this branch is skipped, so code and message stay null and parse
			// still returns true.
			if( !TextUtils.isEmpty(result) ){
				JSONObject response = new JSONObject(result);
				// A missing code becomes "0" rather than an empty string.
				code = (response.has("code"))? response.getString("code") : "0";
				message = (response.has("message"))? response.getString("message") : "";
				JSONArray datas = (response.has("data"))? response.getJSONArray("data") : new JSONArray();
				if( datas != null && datas.length() > 0 ){
					JSONObject obj = null;
					CustomerInfo customer = null;
					ArrayList<String> point = null;
					double lat = 0, lng = 0;
					for( int i = 0; i < datas.length(); i++ ){
						obj =  datas.getJSONObject(i);
						customer = new CustomerInfo();
						customer.id = (obj.has("id"))? obj.getString("id") : "";
						customer.name = (obj.has("name"))? obj.getString("name") : "";
						customer.namePy = (obj.has("name_py"))? obj.getString("name_py") : "";
						customer.code = (obj.has("code"))? obj.getString("code") : "";
						customer.addr = (obj.has("addr"))? obj.getString("addr") : "";
						// An absent distance gives -1; otherwise the raw string is handed to
						// parseIntOr with -1 as its fallback.
						customer.distance = (obj.has("distance"))? CommonUtils.parseIntOr(obj.getString("distance"), -1) : -1;
						customer.approvalStatus = (obj.has("approval_status"))? obj.getString("approval_status") : "";
						customer.cooperateStatus = (obj.has("cooperate_status"))? obj.getString("cooperate_status") : "";
						customer.returnReason = (obj.has("return_reason"))? obj.getString("return_reason") : "";
						// The same location_c text fills both locationCoords and locationC;
						// locationCoords is the one split below.
						customer.locationCoords = (obj.has("location_c"))? obj.getString("location_c") : "";
                        customer.locationC = (obj.has("location_c"))? obj.getString("location_c") : "";
                        customer.locationA = (obj.has("location_a"))? obj.getString("location_a") : "";
                        customer.tradeType = (obj.has("trade_type"))? obj.getString("trade_type") : "";
                        customer.lastVisitDate = (obj.has("last_visit_date"))? obj.getString("last_visit_date") : "";
                        customer.noVisitDays = (obj.has("no_visit_days"))? obj.getString("no_visit_days") : "";
                        customer.monthVisitingPlanCount = (obj.has("mouth_visiting_plan_count"))? obj.getString("mouth_visiting_plan_count") : "";
                        customer.monthHasFinishVisitCount = (obj.has("mouth_has_finish_visit_count"))? obj.getString("mouth_has_finish_visit_count") : "";
                        customer.monthVisitingCount = (obj.has("mouth_visiting_count"))? obj.getString("mouth_visiting_count") : "";
                        customer.visitFreq = (obj.has("visit_freq"))? obj.getString("visit_freq") : "";

						point = new ArrayList<String>();
						// For "31.2,121.5" the two parts give lat 31.2 and lng 121.5, stored as
						// "31.2" and "121.5"; any other part count leaves latitude and longitude
						// unset.
						CommonUtils.splitInto(customer.locationCoords, ',', point);
						if( point != null && point.size() == 2 ){
							lat = CommonUtils.parseDoubleOr(point.get(0), 0.0F);
							lng = CommonUtils.parseDoubleOr(point.get(1), 0.0F);
							customer.latitude = "" + lat;
							customer.longitude = "" + lng;
						}
						customers.add(customer);
					}
				}	
			}
			// A JSONException from any getString or getJSONObject prints the trace and makes parse
			// return false, keeping the customers already added.
			success = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return success;
	}
}
