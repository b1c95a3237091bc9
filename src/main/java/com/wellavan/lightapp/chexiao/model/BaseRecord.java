/*
 * Plain Serializable holder whose fields start as empty strings, false or an empty list, so
 * readers need no null check unless a field is assigned null.
 */
package com.wellavan.lightapp.chexiao.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.wellavan.lightapp.product.model.ProductDetail;

/**
 * The head of a van-sale document (load, return, exchange, voucher) as the record lists show it.
 */
public class BaseRecord implements Serializable {

	public String carNo = "";
	public String time = "";
	public String submitNum = "";
	public String approveStatus = "";
	public boolean invalid;
	public boolean disabled;
	public String cmName = "";
	public String exchangeNo = "";
	public String submitDate = "";
	public String submitName = "";
	public String submitTime = "";
	public String confirmStatus = "";
	public String confirmName = "";
	public String confirmTime = "";
	public List<ProductDetail> prods = new ArrayList<ProductDetail>();
}
