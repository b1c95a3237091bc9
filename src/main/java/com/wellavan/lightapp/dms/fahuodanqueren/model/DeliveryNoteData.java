/*
 * Serializable holder that a FhdSentDetailRequest reply fills, mostly with text copied from the
 * reply; totalAmount alone is parsed to a Double. amount and kindCount repeat the reply's amount
 * and the product line count for the printed note. fields holds every top-level key of the reply's
 * data object as text.
 */
package com.wellavan.lightapp.dms.fahuodanqueren.model;

import com.wellavan.lightapp.product.model.ProductDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A confirmed delivery note as its detail screen and the print preview read it. */
public class DeliveryNoteData implements Serializable {

	public String sentId;
	public String sentCode;
	public String orderNo;
	public String customerName;
	public String supplierId;
	public String supplierName;
	public String contactName;
	public String contactPhone;
	public String province;
	public String city;
	public String district;
	public String address;
	public String submitDate;
	public String submitTime;
	public String orderDate;
	public String remark;
	public String pictures;
	public String productTypeCount;
	public String printCount;
	public Double totalAmount;
	public List<ProductDetail> products = new ArrayList<ProductDetail>();
	/** The printed note's total, number of kinds and raw fields. */
	public String amount;
	public String kindCount;
	public java.util.HashMap<String, String> fields = new java.util.HashMap<String, String>();
}
