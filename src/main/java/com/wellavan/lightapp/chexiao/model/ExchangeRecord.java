/*
 * An exchange record that adds a customer name and product lines to the fields of ExtraRecordB.
 */
package com.wellavan.lightapp.chexiao.model;

import java.io.Serializable;
import com.wellavan.lightapp.product.model.ProductDetail;

/**
 * A van-sale record as the replies and screens read it.
 */
public class ExchangeRecord extends ExtraRecordB implements Serializable {

	public String customerName = "";
	public java.util.List<ProductDetail> products = new java.util.ArrayList<ProductDetail>();
}
