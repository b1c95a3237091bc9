/*
 * Holds one van-store sale under the flat field names the requests fill, on top of the DMSCPOrder
 * head that the detail screen reads. Several fields are set to objects the parent has already
 * created, so extColumns and extraInfos, fields and extraFields, and items and products each name
 * one shared collection. setShownFields copies the head values once, so it must run after they are
 * filled; later changes are not followed.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou.model;

import com.wellavan.lightapp.chexiao.model.ExtraInfo;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.model.ProductPromotion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A van-store sale as the list, detail and save requests carry it. The detail screen reads it as a
 * DMSCPOrder: the extra columns are the same map as extraInfos, and setShownFields copies the
 * head fields into the ones the screen shows.
 */
public class ChepuOrder extends DMSCPOrder {

	public String id;
	public String orderId;
	public String cmId;
	public String cmName;
	public String empId;
	public String empName;
	public String createTime;
	public String createTimeStr;
	public String modifyTimeStr;
	public String consignmentDateStr;
	public String fromStorehouse;
	public String fromStorehouseName;
	public String supplyId;
	public String supplyName;
	public String visitImplementId;
	public String locationA;
	public String locationC;
	public String pictures;
	public String receiveName;
	public String receivePhone;
	public String receiveTel;
	public String receiveAddr;
	public Double orderAmount;
	public Double orderDiscountAmount;
	public Double orderTaxAmount;
	public Double orderCostAmount;
	public int productCount;
	public List<ProductPromotion> promotions = new ArrayList<ProductPromotion>();
	/**
	 * Field initializers run after the DMSCPOrder constructor, so extraInfos already exists here
	 * and both names refer to one map. Assigning a new map to either field later separates them.
	 */
	public LinkedHashMap<String, ExtraInfo> extColumns = extraInfos;
	public HashMap<String, String> extraFields = new HashMap<String, String>();
	public HashMap<String, String> extraParams = new HashMap<String, String>();
	/** What SalesListPrinter reads: the detail reply's raw fields and its product lines. */
	public HashMap<String, String> fields = extraFields;
	/**
	 * This is the same list object as products, so adding to one shows in the other.
	 */
	public List<ProductDetail> items = products;

	// list rows
	public String title;
	public String code;
	public String price;
	public int type;
	public String date;
	public String confirmEmp;

	/** Copies the head fields into the names the list rows and the detail screen read. */
	public void setShownFields() {
		orderId = id;
		title = cmName;
		code = orderNo;
		// A null amount shows as an empty string, and 12.5 becomes "12.5".
		price = orderAmount == null ? "" : String.valueOf(orderAmount);
		// The list row's type field holds the product count.
		type = productCount;
		date = createTime;
		confirmEmp = empName;
		customerName = cmName;
		address = receiveAddr;
		storehouse = fromStorehouseName;
		supplier = supplyName;
		orderDate = consignmentDateStr;
		totalCount = productCount;
		// For a value laid out as yyyy-MM-dd HH:mm:ss, the first ten characters become the date
		// and everything from index 11 becomes the time, skipping the separator at index 10. An
		// 11-character value leaves the time empty.
		if (createTimeStr != null && createTimeStr.length() > 10) {
			submitDate = createTimeStr.substring(0, 10);
			submitTime = createTimeStr.substring(11);
		} else {
			// A null value, or one of at most ten characters, is taken whole as the date and given
			// no time.
			submitDate = createTimeStr;
			submitTime = "";
		}
	}
}
