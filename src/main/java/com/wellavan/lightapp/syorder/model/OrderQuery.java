/*
 * Serializable query form for the order list; every text filter defaults to an empty string and
 * the numeric fields default to zero, so no field starts out null.
 */
package com.wellavan.lightapp.syorder.model;

import java.io.Serializable;

/**
 * 订单查询条件：单号、下单日期范围、状态、客户、提交人、备注；createTime 为分页游标，dataType 区分刷新/加载更多。
 */
public class OrderQuery implements Serializable {
	public String id = "";
	public String orderNo = "";
	public String orderDateBegin = "";
	public String orderDateEnd = "";
	public String orderStatus = "";
	public long createTime = 0;
	public int dataType = 0;
	public String cmId = "";
	public String submitEmpId = "";
	public String remark = "";
}
