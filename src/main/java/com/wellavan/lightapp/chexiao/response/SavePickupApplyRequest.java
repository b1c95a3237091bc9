/*
 * Builds a form-encoded pickup request for a car and store house, sending the products as a JSON
 * array string under data.products.
 */
package com.wellavan.lightapp.chexiao.response;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.CachedProduct;
import com.wellavan.lightapp.chexiao.net.ApiRequest;

public class SavePickupApplyRequest extends ApiRequest {
	
	public SavePickupApplyRequest(String authCode, String token, String carId, String storeId, String remark, List<CachedProduct> items) {
		super(4099);
		url = "/app/esss/carsale/client/v2/baoCunTiHuoShenQing.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try{
			headers.put("auth-code", authCode);
		}catch(Exception e){}
		
		params.put("data.token", token);
		params.put("data.car_id", carId);
		params.put("data.remark", remark);
		params.put("data.store_house_id", storeId);
		
		JSONArray array = new JSONArray();
		if (items != null) {
			for (CachedProduct item: items) {
				JSONObject obj = new JSONObject();
				try {
					obj.put("id", item.getProdId());
					obj.put("num", "" + CommonUtils.toDoubleOr(item.getNum(), 0.0));
					obj.put("input_unit", item.getInputUnit().replace("default", ""));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// Added after the catch, so an item that fails is still sent in part.
				array.put(obj);
			}
		}
		params.put("data.products", array.toString());
	}
	
}
