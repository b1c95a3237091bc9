/*
 * A van-sale record with one public field for each value a reply or screen uses, all text except
 * the product list. Instances are filled by key: DeliveryResponse.fill copies each reply value
 * whose key matches a String field name. Every String starts empty, so a key the reply leaves out
 * reads as "" rather than null.
 */
package com.wellavan.lightapp.chexiao.model;

import java.io.Serializable;
import com.wellavan.lightapp.product.model.ProductDetail;

/**
 * A van-sale record as the replies and screens read it.
 */
public class DeliveryOrder implements Serializable {

	public String amount = "";
	public String cmName = "";
	public String empName = "";
	public String orderNo = "";
	public String orderId = "";
	public String prodNum = "";
	public String statusCode = "";
	public String statusName = "";
	public String submitter = "";
	public String submitTime = "";
	public String cmId = "";
	public String consignmentDate = "";
	public String distributionEmpId = "";
	public String emp = "";
	public String modifyTimeStr = "";
	public String receiveAddr = "";
	public String receiveName = "";
	public String receivePhone = "";
	public String remark = "";
	public String storehouse = "";
	public String storehouseName = "";
	/**
	 * fill only sets String fields, so a DeliveryOrder built by DeliveryResponse keeps this list
	 * empty unless other code adds lines to it.
	 */
	public java.util.List<ProductDetail> products = new java.util.ArrayList<ProductDetail>();
	public String title = "";
	public String code = "";
	public String type = "";
	public String typeName = "";
	public String date = "";
	public String time = "";
	public String salesman = "";
	public String status = "";
	public String items = "";
	public String sentId = "";
	public String customerName = "";
	public String deliveryStatus = "";
	public String address = "";
	public String contactPhone = "";
	public String contactName = "";
	public String salesmanName = "";
	public String distance = "";
	public String submittedFlag = "";
}
