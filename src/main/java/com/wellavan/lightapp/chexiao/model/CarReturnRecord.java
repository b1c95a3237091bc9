/*
 * Adds to ExtraRecordA a code, a date-time, a reason, a string map of extra values and a product
 * list, all starting empty rather than null.
 */
package com.wellavan.lightapp.chexiao.model;

import java.io.Serializable;
import com.wellavan.lightapp.product.model.ProductDetail;

/**
 * A van-sale record as the replies and screens read it.
 */
public class CarReturnRecord extends ExtraRecordA implements Serializable {

	public String code = "";
	public String curDateTime = "";
	public String reason = "";
	public java.util.HashMap<String, String> extraValues = new java.util.HashMap<String, String>();
	public java.util.List<ProductDetail> products = new java.util.ArrayList<ProductDetail>();
}
