/*
 * A pick-up record that adds the warehouse, number, remark, time, reason, raw values and product
 * lines to ExtraRecordC.
 */
package com.wellavan.lightapp.chexiao.model;

import java.io.Serializable;
import com.wellavan.lightapp.product.model.ProductDetail;

/**
 * A van-sale record as the replies and screens read it.
 */
public class PickUpRecord extends ExtraRecordC implements Serializable {

	public String pickUpStoreHouse = "";
	public String pickUpNo = "";
	public String remark = "";
	public String curDateTime = "";
	public String reason = "";
	/**
	 * Raw reply values by key. The map and the list below start empty, never null.
	 */
	public java.util.HashMap<String, String> rawValues = new java.util.HashMap<String, String>();
	public java.util.List<ProductDetail> products = new java.util.ArrayList<ProductDetail>();
}
