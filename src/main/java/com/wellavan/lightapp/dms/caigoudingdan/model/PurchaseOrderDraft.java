/*
 * Holds the five filter values that PurchaseOrderRequest copies into its form, each null sent as
 * "".
 */
package com.wellavan.lightapp.dms.caigoudingdan.model;

/** The filter of a purchase-order query: menu, dealer, state and dates. */
public class PurchaseOrderDraft {

	public String menuId;
	public String cmId;
	public String status;
	public String orderDate;
	public String createDate;
}
