/*
 * Builds the form-encoded request that saves a ChepuOrder. The constructor copies the order's
 * header fields into data.* params, adds locationType, menuId and token from the caller, then
 * turns each order line into a JSON object, using unit data from ProductOfflineCache, and sends
 * the array as the single string data.products. order.extraParams is applied last, after every
 * fixed key.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou.task.request;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.dms.chepuxiaoshou.model.ChepuOrder;
import com.wellavan.lightapp.dms.chepuxiaoshou.request.CommandRequest;
import com.wellavan.lightapp.product.model.ProductDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSaveRequest extends CommandRequest {
	public OrderSaveRequest(String authCode, ChepuOrder order, String locationType, String menuId, String token) {
		super(1008);
		url = "/app/dms/client/v1/cardistributionmanage_saveOrderInfo.action";
		
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
		}
		
		// Fields wrapped in emptyIfNullString pass through that helper, while the four receive
		// fields, token and menuId are put as given.
		params.put("data.id", CommonUtils.emptyIfNullString(order.id));
		params.put("data.modify_time_str", CommonUtils.emptyIfNullString(order.modifyTimeStr));
		params.put("data.cm_id", CommonUtils.emptyIfNullString(order.cmId));
		params.put("data.visit_implement_id", CommonUtils.emptyIfNullString(order.visitImplementId));
		params.put("data.supply_id", CommonUtils.emptyIfNullString(order.supplyId));
		params.put("data.location_c", CommonUtils.emptyIfNullString(order.locationC));
		params.put("data.location_a", CommonUtils.emptyIfNullString(order.locationA));
		params.put("data.location_type", CommonUtils.emptyIfNullString(locationType));    //经纬度定位类型
		params.put("data.pictures", CommonUtils.emptyIfNullString(order.pictures)); 
		params.put("data.consignment_date", CommonUtils.emptyIfNullString(order.consignmentDateStr)); 
		params.put("data.remark", CommonUtils.emptyIfNullString(order.remark));		
		
		params.put("data.receive_name", order.receiveName);
		params.put("data.receive_phone", order.receivePhone);
		params.put("data.receive_tel", order.receiveTel);
		params.put("data.receive_addr", order.receiveAddr);
		
		//extra params
		params.put("data.date", CommonUtils.emptyIfNullString(order.createTime));
		params.put("data.from_storehouse", CommonUtils.emptyIfNullString(order.fromStorehouse));
		params.put("data.token", token);
		
		params.put("data.order_discount_amount", CommonUtils.emptyIfNullString(order.orderDiscountAmount + ""));
		// A null tax or cost amount is sent as an empty string; otherwise its double text, e.g.
		// 12.0 is sent as "12.0".
		params.put("data.order_tax_amount", order.orderTaxAmount == null ? "" : order.orderTaxAmount.doubleValue() + "");
		params.put("data.order_cost_amount", order.orderCostAmount == null ? "" : order.orderCostAmount.doubleValue() + "");
		
		params.put("data.menu_id", menuId); 
		
		// product json
		JSONArray productArray = new JSONArray();
		for (int i = 0; i < order.products.size(); i++) {
			JSONObject productJSON = new JSONObject();
			ProductDetail detail = order.products.get(i);
			// The base unit is looked up by detail.id and the input unit by the input unit id;
			// both results are null-checked below.
			OfflineUnit basicUnit = ProductOfflineCache.getInstance(
					ExmobiApp.getInstance()).getUnitOrDefault(detail.id);
		    OfflineUnit unit = ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getUnitById(detail.getInputUnit());
			try {
				//id, order_count, order_price, order_amount, order_input_unit
				productJSON.put("id", detail.id);
				productJSON.put("order_price", "" + CommonUtils.toDoubleOr(detail.getPrice(), 0));
				productJSON.put("order_count", "" + CommonUtils.toDoubleOr(detail.getQuantity(), 0));
				// Line total is quantity times price, each falling back to 0; e.g. quantity 3 and
				// price 2.5 send "7.5".
				productJSON.put("order_amount","" + CommonUtils.toDoubleOr(detail.getQuantity(), 0) * CommonUtils.toDoubleOr(detail.getPrice(), 0));
				productJSON.put("remark", (detail.getRemark() == null ?  "" : detail.getRemark()));
				productJSON.put("is_gift", (detail.getGift() != null && detail.getGift().booleanValue()) ?  "1" : "0");
				// The substring "default" is removed from the input unit id and from the base unit
				// name, e.g. "defaultBox" becomes "Box".
				productJSON.put("order_input_unit", detail.getInputUnit() == null ?  "" : detail.getInputUnit().replace("default", ""));
				productJSON.put("base_unit", basicUnit == null ?  "" : basicUnit.getUnitName().replace("default", ""));
				// Ratio is 1 when no input unit is found, with 1 as the fallback for its ratio;
				// order_base_unit_count is quantity times it, e.g. 3 at ratio 12 gives 36.0.
				double ratio = unit == null ? 1 : CommonUtils.toDoubleOr(unit.getRatio(), 1);
				productJSON.put("order_base_unit_count", 
						(CommonUtils.toDoubleOr(detail.getQuantity(), 0) * ratio));
				productJSON.put("promotion_id", (detail.getPromotionId() == null ?  "" : detail.getPromotionId()));
			} catch (JSONException e) {
				// A JSONException stops filling this line only; the partly filled object is still
				// added to the array.
				e.printStackTrace();
			}
			
			productArray.put(productJSON);
		}
		// The whole array goes out as one JSON string parameter rather than as separate form
		// fields.
		params.put("data.products", productArray.toString()); 
		
		//extra
		params.putAll(order.extraParams);
	}
}
