/*
 * Serializable record of one delivery note. OrderReceiveRequest.parseDelivery fills it and turns
 * missing JSON keys into empty strings. productList starts empty, so callers can iterate it
 * without a null check.
 */
package com.wellavan.lightapp.order.model;

import com.wellavan.lightapp.product.model.ProductDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单的一张发货单：单号、发货人、仓库、时间、结算状态与发货商品。
 */
public class OrderDelivery implements Serializable {
	public String id = "";
	public String deliveryNo = "";
	public String deliverer = "";
	public String warehouse = "";
	public String deliveryTime = "";
	public String settleStatus = "";
	public String remark = "";
	public List<ProductDetail> productList = new ArrayList<ProductDetail>();
}
