/*
 * A mutable holder that doubles as list query and save head. It starts on page "1" with size "10",
 * and its location fields default to "".
 */
package com.wellavan.lightapp.dms.order.model;

/** The filter of a dealer-order query, or the head of an order to save. */
public class OrderDraft {

	public String menuId;
	public String cmId;
	public String status;
	public String orderDate;
	public String createDate;
	public String startDate;
	public String endDate;
	public String keyword;
	public String pageNo = "1";
	public String pageSize = "10";
	public String locationAddress = "";
	public String locationXY = "";
}
