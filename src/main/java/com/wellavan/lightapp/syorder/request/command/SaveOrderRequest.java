/*
 * Builds the order save request, command 1008, which ReportThread never retries. Order header
 * fields go as data.* form fields. Product lines are packed into one JSON array string under
 * data.products, and the token is added last.
 */
package com.wellavan.lightapp.syorder.request.command;

import com.wellavan.lightapp.syorder.model.OrderProduct;
import com.wellavan.lightapp.syorder.model.SalesOrder;
import com.wellavan.lightapp.syorder.request.BaseRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单保存接口请求。
 */
public class SaveOrderRequest extends BaseRequest {

	public SaveOrderRequest(String authCode,SalesOrder orderInfo,
								String locationType,String token) {
		super(1008);
		this.message = "/app/suyanorder/client/v1/savrOrder.action";

		this.extras.put("Content-Type", "application/x-www-form-urlencoded");
		try{
			this.extras.put("auth-code", authCode);
		}catch(Exception e){}

		params.put("data.id", orderInfo.id);
		params.put("data.modify_time_str", orderInfo.modifyTimeStr);
		// is_chg_amount comes from the order's getProductState.
		params.put("data.is_chg_amount", orderInfo.getProductState());
		params.put("data.cm_id", orderInfo.cmId);// 经销商id
		// Concatenating with "" turns the amount into its text form.
		params.put("data.order_amount", orderInfo.orderAmount + "");// 总金额
		params.put("data.visit_implement_id", orderInfo.visitImplementId);// 拜访实施id
		params.put("data.pictures", orderInfo.pictures);//图片
		params.put("data.delivery_date", orderInfo.deliveryDate);//配送日期	
		params.put("data.remark", orderInfo.remark);//订单备注
		params.put("data.is_open_bill", orderInfo.isOpenBill);//是否开单
		params.put("data.open_bill_cm_id", orderInfo.openBillBmId);//开单经销商id
		
		params.put("data.business_type_source_code", orderInfo.businessTypeSourceCode);//业态编码
		params.put("data.business_type_name", orderInfo.businessTypeName);//业态名称
		params.put("data.pay_type", orderInfo.payType);//付款方式
		params.put("data.pay_type_source_code", orderInfo.payTypeSourceCode);//付款方式编码
		params.put("data.zycb_source_code", orderInfo.zycbSourceCode);
		params.put("data.zycb_name", orderInfo.zycbName);
		
		params.put("data.is_jj", orderInfo.isJj);
		params.put("data.is_ps", orderInfo.isPs);
		// locationType comes from the caller, not from orderInfo.
		params.put("data.location_type", locationType);//位置类型
		params.put("data.locationStr", orderInfo.locationStr);//位置信息

		// Builds one JSON object per product. The storehouse code and name are taken from the
		// order, so every line carries the same storehouse.
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < orderInfo.products.size(); i++) {
			JSONObject jobj = new JSONObject();
			OrderProduct product = orderInfo.products.get(i);
			try {
				jobj.put("id", product.productId);//商品id

				jobj.put("name", product.name);//商品名称
				jobj.put("init_price", product.price);
				jobj.put("price", product.orderPrice);
				jobj.put("hs_price", product.baseAmount);
				jobj.put("order_count", product.orderCount);//商品数量
				jobj.put("order_amount", product.orderAmount);//总金额
				jobj.put("actual_amount", product.actualAmount);//实际金额
				jobj.put("unit", product.unit);//单位
				jobj.put("unit_source_code", product.orderUnitSourceCode);//单位编码

				jobj.put("discount_rate", product.discountRate);//折扣率
				jobj.put("discount_amount", product.discountAmount);//折扣金额
				jobj.put("storehouse_source_code", orderInfo.storehouseSourceCode);//仓库编码
				jobj.put("storehouse_name", orderInfo.storehouseName);//仓库名称
				jobj.put("remark", product.getRemark());
				
			} catch (JSONException e) {
				// A JSONException stops filling this object, but it is still added below, so the
				// array always has one entry per product.
				e.printStackTrace();
			}
			jsonArray.put(jobj);
		}
		// An empty product list sends the text [].
		params.put("data.products", jsonArray.toString());
		params.put("data.token", token);
	}

}
