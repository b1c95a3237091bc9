/*
 * One report row; fields default to empty strings or zero, never null, and it is Serializable so
 * it can travel in Intent extras.
 */
package com.wellavan.lightapp.sales.model;

import java.io.Serializable;

/**
 * 上报单列表的一行：单号、客户（title）、金额、类型、日期、状态与确认人。
 */
public class SalesItem implements Serializable {
	public String id = "";
	public String code = "";
	public String title = "";
	public double amount = 0;
	public String typeName = "";
	public String date = "";
	public String state = "";
	public String confirmEmp = "";
	public String confirmEmpName = "";
}
