/*
 * Parses a paged customer list into CustomerInfo records plus count, currentPage and totalPage
 * strings. Each field falls back to an empty string when its key is absent. Distance is read
 * twice: once as a raw integer into distance and once, with its unit suffix handled, into
 * distanceMeters. Coordinates from location_c become latitude and longitude strings when they
 * split into exactly two parts, and an empty body counts as success with no customers.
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

public class CustomerPageResponse extends ApiResponse {
	
	public String code;
	public String message;

	public String count;
	public String currentPage;
	public String totalPage;
	
	public ArrayList<CustomerInfo> customers;

	public CustomerPageResponse() {
		super(117);
		// Built once in the constructor, so a second parse on the same instance appends to this
		// list.
		customers = new ArrayList<CustomerInfo>();
	}

	@Override
	public boolean parse(String result) {
		boolean success = false;
		try {
			if( !TextUtils.isEmpty(result) ){
				JSONObject response = new JSONObject(result);
				// A missing code becomes "0"; with an empty body the whole branch is skipped and
				// code stays null.
				code = (response.has("code"))? response.getString("code") : "0";
				message = (response.has("message"))? response.getString("message") : "";
				count = response.has("count") ? response.getString("count") : "";
				currentPage = response.has("currentPage") ? response.getString("currentPage") : "";
				totalPage = response.has("totalPage") ? response.getString("totalPage") : "";
				JSONArray datas = (response.has("data"))? response.getJSONArray("data") : new JSONArray();
				if( datas != null && datas.length() > 0 ){
					JSONObject obj = null;
					CustomerInfo customer = null;
					String distance = null;
					ArrayList<String> point = null;
					double lat = 0, lng = 0;
					for( int i = 0; i < datas.length(); i++ ){
						obj =  datas.getJSONObject(i);
						customer = new CustomerInfo();
						customer.id = (obj.has("id"))? obj.getString("id") : "";
						customer.name = (obj.has("name"))? obj.getString("name") : "";
						customer.namePy = (obj.has("name_py"))? obj.getString("name_py") : "";
						customer.code = (obj.has("code"))? obj.getString("code") : "";
						customer.typeName = (obj.has("type_name"))? obj.getString("type_name") : "";
						customer.addr = (obj.has("addr"))? obj.getString("addr") : "";
						// -1 marks an absent distance; otherwise the raw text, suffix included,
						// goes to parseIntOr with -1 as its fallback.
						customer.distance = (obj.has("distance"))? CommonUtils.parseIntOr(obj.getString("distance"), -1) : -1;
						customer.hasAsset = (obj.has("has_asset"))? obj.getString("has_asset") : "";
						customer.hasCuxiaodisplay = (obj.has("has_cuxiaodisplay"))? obj.getString("has_cuxiaodisplay") : "";
						customer.hasVisitLine = (obj.has("has_visit_line"))? obj.getString("has_visit_line") : "";
						customer.approvalStatus = (obj.has("approval_status"))? obj.getString("approval_status") : "";
						customer.cooperateStatus = (obj.has("cooperate_status"))? obj.getString("cooperate_status") : "";
						customer.returnReason = (obj.has("return_reason"))? obj.getString("return_reason") : "";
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
						
						if( obj.has("distance") ){
							distance = obj.getString("distance");
							// km and 公里 are both two characters and are cut with length - 2, while
							// m and 米 are one character and cut with length - 1; testing km first
							// keeps "2km" from being cut as meters.
							boolean inKm = distance.endsWith("km") || distance.endsWith("公里");
							if( inKm ){
								distance = distance.substring(0, distance.length() - 2);
							} else if( distance.endsWith("米") || distance.endsWith("m") ){
								distance = distance.substring(0, distance.length() - 1);
							}
							// 距离为空，但是有经纬度，给一个高数值，让它沉到底。
							if( TextUtils.isEmpty(distance) && !TextUtils.isEmpty(obj.getString("location_c")) ){
								customer.distanceMeters = 600000;
							} else { 
								if( inKm ){
									// For "1.5km" the number 1.5 becomes 1500 meters; NaN is the
									// fallback passed in, and a NaN result maps to
									// Integer.MAX_VALUE.
									double km = CommonUtils.parseDoubleOr(distance, Double.NaN);
									customer.distanceMeters = Double.isNaN(km) ? Integer.MAX_VALUE : (int) Math.round(km * 1000);
								} else {
									// Meter values such as "300" from "300m" go to parseIntOr with
									// Integer.MAX_VALUE as the fallback.
									customer.distanceMeters = CommonUtils.parseIntOr(distance, Integer.MAX_VALUE);
								}
							}
						}
						point = new ArrayList<String>();
						CommonUtils.splitInto(customer.locationCoords, ',', point);
						// Only a two-part split such as "31.2,121.5" sets latitude to "31.2" and
						// longitude to "121.5"; otherwise both stay unset.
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
			// A JSONException prints its trace and makes parse return false, keeping any customers
			// added before the failing entry.
			success = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return success;
	}
}
