/*
 * Serializable order awaiting delivery, used both as an order-list row and as an order-detail head
 * with its products. All strings start as "" except type, which starts null, and products starts
 * empty, not null.
 */
package com.wellavan.lightapp.fahuo.model;

import com.wellavan.lightapp.product.model.ProductDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An order waiting for delivery (order list row and order detail head with its products).
 */
public class DeliveryOrder implements Serializable {
	public String orderId = "";
	public String orderNo = "";
	public String cmId = "";
	public String cmName = "";
	public String amount = "";
	public String emp = "";
	public String empName = "";
	public String prodNum = "";
	public String statusCode = "";
	public String statusName = "";
	public String submitter = "";
	public String submitTime = "";
	public String consignmentDate = "";
	public String distributionEmpId = "";
	public String modifyTimeStr = "";
	public String receiveAddr = "";
	public String receiveName = "";
	public String receivePhone = "";
	public String remark = "";
	public String storehouse = "";
	public String storehouseName = "";
	// order list row shown by FaHuoOrderAdapter
	public String title = "";
	/**
	 * code, date, time, salesman and status belong to the list row, kept apart from the order's
	 * own fields above.
	 */
	public String code = "";
	public String type;
	public String typeName = "";
	public String date = "";
	public String time = "";
	public String salesman = "";
	public String status = "";
	public List<ProductDetail> products = new ArrayList<ProductDetail>();
}
