/*
 * Mutable filter sent as form fields; requestOrderList overwrites both dates before each request.
 */
package com.wellavan.lightapp.dms.huidanqueren.model;

/**
 * The filter of the receipt-confirmation list: page (from "1") and date range (yyyy-MM-dd or "").
 */
public class OrderQuery {
	public String pageNo = "1";
	public String pageSize = "10";
	public String startDate = "";
	public String endDate = "";
}
