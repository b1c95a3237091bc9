/*
 * The data of one van-sale order as handed to the save request: customer, amounts, payment,
 * location, visit and four product lists. Amounts are decimal text, not numbers.
 */
package com.wellavan.lightapp.chexiao.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.wellavan.base.db.jxccache.JxcCacheRecord;

/**
 * A van-sale order as CXXSSubmitActivity hands it to SaveSaleOrderRequest.
 */
public class SaleOrderData implements Serializable {

	public String token = "";
	public String cmId = "";
	public String useBalanceTimeStr = "";
	/**
	 * Each amount starts as "0", not "", so an amount the screen never sets still reads as a
	 * number. For example, debtAmount stays "0" when nothing is owed.
	 */
	public String useBalanceAmount = "0";
	public String totalAmount = "0";
	public String discountAmount = "0";
	public String dealAmount = "0";
	public String receiveAmount = "0";
	public String debtAmount = "0";
	public String remark = "";
	public String locationStr = "";
	public String locationType = "";
	public String account = "";
	public String empId = "";
	public String visitImplementId = "";
	/**
	 * The four lists (sale, return, change, back) are separate and each starts empty. An order
	 * with no returns sends an empty returnProducts, not a missing one.
	 */
	public List<JxcCacheRecord> saleProducts = new ArrayList<JxcCacheRecord>();
	public List<JxcCacheRecord> returnProducts = new ArrayList<JxcCacheRecord>();
	public List<JxcCacheRecord> changeProducts = new ArrayList<JxcCacheRecord>();
	public List<JxcCacheRecord> backProducts = new ArrayList<JxcCacheRecord>();
}
