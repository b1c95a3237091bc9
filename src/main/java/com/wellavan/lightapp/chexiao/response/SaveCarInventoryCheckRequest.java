/*
 * Builds a form-encoded request that saves a car inventory check from a DetailForm. Header fields
 * go in first, then the scalar data.* params, then three JSON array strings, one per product list
 * of the form. Each array element carries an id and three stock quantities.
 */
package com.wellavan.lightapp.chexiao.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.chexiao.model.DetailForm;
import com.wellavan.lightapp.chexiao.net.ApiRequest;
import com.wellavan.lightapp.product.model.ProductItem;
import com.wellavan.lightapp.product.handler.PriceUtils;

public class SaveCarInventoryCheckRequest extends ApiRequest {

	public SaveCarInventoryCheckRequest(String authCode, String token, DetailForm form) {
		super(34);
		url = "/app/esss/carsale/client/v2/baoCunCheLiangPanDian.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		// Any exception while adding auth-code is swallowed, so construction goes on without that
		// header.
		try{
			headers.put("auth-code", authCode);
		}catch(Exception e){}
		
		params.put("data.token", token);
		// The DetailForm fields are sent under other names: model as car_id, amount as
		// inventoryType, unit as date and price as remark.
		params.put("data.car_id", form.model);
		params.put("data.inventoryType", form.amount);
		params.put("data.date", form.unit);
		params.put("data.remark", form.price);
		
		JSONArray subArray = new JSONArray();
		// A null list still sends the key, with "[]" as its value.
		if (form.gifts != null) {
			for (ProductItem product : form.gifts) {
				JSONObject obj = new JSONObject();
				try {
					obj.put("id", product.getId());
					obj.put("current_stock", PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(product.getCurrentStock(), 0.0),
							PriceUtils.getNumDecimalMaxLength(), false));
					obj.put("actual_stock", PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(product.getActualStock(), 0.0),
							PriceUtils.getNumDecimalMaxLength(), false));
					obj.put("difference_stock", PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(product.getDifferenceStock(), 0.0),
							PriceUtils.getNumDecimalMaxLength(), false));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The put sits after the catch, so a product whose fields throw is still sent,
				// holding only the keys set before the failure.
				subArray.put(obj);
			}
		}
		params.put("data.prods", subArray.toString());
		
		// form.returns is sent as data.change_prods.
		subArray = new JSONArray();
		if (form.returns != null) {
			for (ProductItem product : form.returns) {
				JSONObject obj = new JSONObject();
				try {
					obj.put("id", product.getId());
					obj.put("current_stock", PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(product.getCurrentStock(), 0.0),
							PriceUtils.getNumDecimalMaxLength(), false));
					obj.put("actual_stock", PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(product.getActualStock(), 0.0),
							PriceUtils.getNumDecimalMaxLength(), false));
					obj.put("difference_stock", PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(product.getDifferenceStock(), 0.0),
							PriceUtils.getNumDecimalMaxLength(), false));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				subArray.put(obj);
			}
		}
		params.put("data.change_prods", subArray.toString());
		
		// form.exchanges is sent as data.return_prods; all three arrays share one element layout.
		subArray = new JSONArray();
		if (form.exchanges != null) {
			for (ProductItem product : form.exchanges) {
				JSONObject obj = new JSONObject();
				try {
					obj.put("id", product.getId());
					obj.put("current_stock", PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(product.getCurrentStock(), 0.0),
							PriceUtils.getNumDecimalMaxLength(), false));
					obj.put("actual_stock", PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(product.getActualStock(), 0.0),
							PriceUtils.getNumDecimalMaxLength(), false));
					obj.put("difference_stock", PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(product.getDifferenceStock(), 0.0),
							PriceUtils.getNumDecimalMaxLength(), false));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				subArray.put(obj);
			}
		}
		params.put("data.return_prods", subArray.toString());
	}
	
}
