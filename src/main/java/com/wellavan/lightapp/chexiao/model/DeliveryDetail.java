/*
 * Serializable holder for a delivery document's header, its product lines and the fields of a
 * single line, all in one class. Strings, maps and lists start empty, but classId starts at 0, and
 * isGift, gift, editable and realCount start null. Counts and amounts such as num, maxNum and
 * sendAmount are text and must be parsed before use.
 */
package com.wellavan.lightapp.chexiao.model;

import java.io.Serializable;
import com.wellavan.lightapp.product.model.ProductDetail;

/**
 * A van-sale record as the replies and screens read it.
 */
public class DeliveryDetail implements Serializable {

	/**
	 * fieldMap, extraValues and fields are three separate maps; a value put into one is not seen
	 * in the others.
	 */
	public java.util.HashMap<String, String> fieldMap = new java.util.HashMap<String, String>();
	public String cmId = "";
	public String cmName = "";
	public String debtAmount = "";
	public String discountAmount = "";
	public String distributionEmp = "";
	public String emp = "";
	public String incentivesAmount = "";
	public String orderNo = "";
	public String prodNum = "";
	public String receiveAddr = "";
	public String receiveName = "";
	public String receivePhone = "";
	public String sendAmount = "";
	public String sentEmpName = "";
	public String sentId = "";
	public String sentNo = "";
	public String sentTime = "";
	public String hcStatus = "";
	public String storehouse = "";
	public String storehouseName = "";
	public String writeOffAmount = "";
	/**
	 * products and items are two separate ProductDetail lists, both starting empty.
	 */
	public java.util.List<ProductDetail> products = new java.util.ArrayList<ProductDetail>();
	public java.util.HashMap<String, String> extraValues = new java.util.HashMap<String, String>();
	public String name = "";
	public String name2 = "";
	public String barcode2 = "";
	public double classId;
	public String bigPkgUnit = "";
	public String className = "";
	public String customerName = "";
	public String sentAmount = "";
	public String title = "";
	public String sendCode = "";
	public String orderCode = "";
	public String amount = "";
	public String type = "";
	public String typeName = "";
	public String date = "";
	public String confirmEmp = "";
	public String num = "";
	public String maxNum = "";
	public String prodName = "";
	public String price = "";
	public String inputUnit = "";
	public String detailId = "";
	/**
	 * isGift and gift are separate Boolean fields, and unboxing either while it is null throws
	 * NullPointerException.
	 */
	public Boolean isGift;
	public String prodId = "";
	public String productName = "";
	public String productSpec = "";
	public Boolean gift;
	public String unitName = "";
	public String productId = "";
	public String waitCount = "";
	public Boolean editable;
	public Double realCount;
	public String unitId = "";
	public String unit = "";
	public String count = "";
	public java.util.HashMap<String, String> fields = new java.util.HashMap<String, String>();
	public java.util.List<ProductDetail> items = new java.util.ArrayList<ProductDetail>();
}
