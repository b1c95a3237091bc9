/*
 * Plain Serializable holder. title alone starts null; every other String starts empty, fields
 * starts as an empty map and needVerify starts false, so only title needs a null check.
 */
package com.wellavan.lightapp.chexiao.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 车销单据（兑换单等）：表头字段按接口的键存放。The print receipts read the title and
 * fields; the van-sale screens read the members below.
 */
public class ChexiaoOrder implements Serializable {
    public String title;
    public HashMap<String, String> fields = new HashMap<String, String>();

	public String id = "";
	public String hcStatus = "";
	public String cmName = "";
	public String no = "";
	public String businessType = "";
	public String prodName = "";
	public String date = "";
	public String submitName = "";
	public String status = "";
	public String modifyTimeStr = "";
	public boolean needVerify;

	public String customerName = "";
	public String orderCode = "";
	public String productName = "";
	public String submitDate = "";
	public String submitTime = "";
	public String reverseStatus = "";
	public String approvalStatus = "";
}
