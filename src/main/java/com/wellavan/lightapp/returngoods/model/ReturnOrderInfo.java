/*
 * Adds order, return and storage-confirmation quantities and amounts to a product parsed from
 * JSON. parseJson lets the parent parse first, then reads each numeric field as a string through
 * CommonUtils. A missing key gives 0.0, and so does a value that parseDoubleOr cannot read, via
 * its 0.0 fallback. returnPrice and productReturnAmount are instead passed through
 * PriceUtils.calcValueOfPrice together with this item, so they depend on the parent's state
 * already being filled in.
 */
package com.wellavan.lightapp.returngoods.model;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退货详情信息
 */
public class ReturnOrderInfo extends ProductInfo {
	public double returnCount;
	public double returnPrice;
	public String orderDate;
	public double orderCount;// 产品订单数量
	public double orderPrice;// 产品订货价

	public double productReturnCount;// 产品退货数量
	public double productReturnAmount;// 产品退货金额
	public double productConfirmCount;// 产品入库数量
	public double productConfirmAmount;// 产品入库金额
	public double orderAmount;

	@Override
	public void parseJson(JSONObject obj) throws JSONException {
		// Must run first, because calcValueOfPrice receives this object and getDisplayDate reads
		// the parent's fields.
		super.parseJson(obj);
		if (obj.has("returnCount")) {
			returnCount = CommonUtils.parseDoubleOr(obj.getString("returnCount"),
					0.0);
		} else {
			returnCount = 0.0;
		}

		if (obj.has("orderAmount")) {
			orderAmount = CommonUtils.parseDoubleOr(obj.getString("orderAmount"),
					0.0);
		} else {
			orderAmount = 0.0;
		}


		if (obj.has("orderCount")) {
			orderCount = CommonUtils.parseDoubleOr(obj.getString("orderCount"),
					0.0);
		} else {
			orderCount = 0.0;
		}

		if (obj.has("orderPrice")) {
			orderPrice = CommonUtils.parseDoubleOr(obj.getString("orderPrice"), 0.0);
		} else {
			orderPrice = 0.0;
		}

		if (obj.has("productReturnCount")) {
			productReturnCount = CommonUtils.parseDoubleOr(
					obj.getString("productReturnCount"), 0.0);
		} else {
			productReturnCount = 0.0;
		}

		if (obj.has("productConfirmAmount")) {
			productConfirmAmount = CommonUtils.parseDoubleOr(
					obj.getString("productConfirmAmount"), 0.0);
		} else {
			productConfirmAmount = 0.0;
		}

		if (obj.has("productConfirmCount")) {
			productConfirmCount = CommonUtils.parseDoubleOr(
					obj.getString("productConfirmCount"), 0.0);
		} else {
			productConfirmCount = 0.0;
		}

		if (obj.has("returnPrice")) {
			// The price is taken from returnPrice if that key exists, otherwise from orderPrice.
			// With neither key present, calcValueOfPrice receives null and decides the value
			// itself.
			returnPrice = PriceUtils.calcValueOfPrice(CommonUtils.parseDoubleOrNull(obj.getString("returnPrice")), this);
		} else if (obj.has("orderPrice")) {
			returnPrice = PriceUtils.calcValueOfPrice(CommonUtils.parseDoubleOrNull(obj.getString("orderPrice")), this);
		} else {
			returnPrice = PriceUtils.calcValueOfPrice((Double) null, this);
		}

		if (obj.has("productReturnAmount")) {
			productReturnAmount = PriceUtils.calcValueOfPrice(CommonUtils.parseDoubleOrNull(obj.getString("productReturnAmount")), this);
		} else {
			productReturnAmount = 0.0;
		}

		// Copied from the parent's display date after parsing, so it reflects the freshly parsed
		// data.
		orderDate = getDisplayDate();
	}
}
