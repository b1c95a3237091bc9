/*
 * Holds mutable string fields that OrderPageTask reads once, when it is built; the defaults ask
 * for page 1 of 10.
 */
package com.wellavan.lightapp.dms.caigoudingdan.net;

/**
 * The purchase-order list filter: page (from "1"), date range yyyy-MM-dd or "", and the menu.
 */
public class PurchaseOrderQuery {
	public String pageNo = "1";
	public String pageSize = "10";
	public String startDate = "";
	public String endDate = "";
	public String menuId = "";
}
