/*
 * One list row as OrderListResponse fills it; a key missing from the reply leaves its field as "".
 */
package com.wellavan.lightapp.dms.huidanqueren.model;

import java.io.Serializable;

/**
 * 一张待回单确认的发货单
 */
public class OrderItem implements Serializable {
	public String orderId;
	/** 客户或经销商名称 */
	public String title;
	/** 单据编号 */
	public String code;
	/** 发货类型 */
	public String type;
	/** 发货日期 */
	public String date;
}
