/*
 * Serializable detail of one van-sale document: customer, car and order numbers, dates, amounts
 * and write-off figures kept as text, a cancel flag and four product lists. Every String starts
 * empty and every map and list starts empty; showCancel starts false. It stands alone rather than
 * extending BaseRecord, so none of its fields are shared with the record-list classes.
 */
package com.wellavan.lightapp.chexiao.model;

import java.io.Serializable;
import com.wellavan.lightapp.product.model.ProductDetail;

/**
 * A van-sale record as the replies and screens read it.
 */
public class ChexiaoOrderDetail implements Serializable {

	public java.util.HashMap<String, String> extraValues = new java.util.HashMap<String, String>();
	public String visitImplementId = "";
	public String idStr = "";
	public String hcStatus = "";
	public String cmName = "";
	public String cmId = "";
	public String cmApprovalStatus = "";
	public String carNo = "";
	public String saleNo = "";
	public boolean showCancel;
	public String curDateTime = "";
	public String modifyTime = "";
	public String submitTime = "";
	public String submitDate = "";
	public String submitName = "";
	public String mobile = "";
	public String totalAmount = "";
	public String discountAmount = "";
	public String dealAmount = "";
	public String receiveAmount = "";
	public String debtAmount = "";
	public String enable = "";
	public String writeOffStatus = "";
	public String cmTel = "";
	public String remark = "";
	public String writeOffAmount = "";
	public String unWriteOffAmount = "";
	/**
	 * The four lists are independent; an order with no lines of a kind keeps an empty list there,
	 * not null.
	 */
	public java.util.List<ProductDetail> saleProducts = new java.util.ArrayList<ProductDetail>();
	public java.util.List<ProductDetail> returnProducts = new java.util.ArrayList<ProductDetail>();
	public java.util.List<ProductDetail> changeProducts = new java.util.ArrayList<ProductDetail>();
	public java.util.List<ProductDetail> backProducts = new java.util.ArrayList<ProductDetail>();
}
