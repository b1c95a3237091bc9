/*
 * Extends ChexiaoOrder2 with sale-order header strings. Amounts such as totalAmount,
 * discountAmount, receiveAmount and debtAmount are text that starts as "", so a reader must parse
 * them before doing arithmetic.
 */
package com.wellavan.lightapp.chexiao.model;

import java.io.Serializable;

/**
 * A van-sale record as the replies and screens read it.
 */
public class CarSaleOrder extends ChexiaoOrder2 implements Serializable {

	public String id = "";
	public String hcStatus = "";
	public String customerName = "";
	public String saleNo = "";
	public String curDateTime = "";
	public String modifyTime = "";
	public String mobile = "";
	public String totalAmount = "";
	public String discountAmount = "";
	public String receiveAmount = "";
	public String debtAmount = "";
	public String isEnable = "";
	public String writeOffStatus = "";
	public String customerTel = "";
	public String remark = "";
}
