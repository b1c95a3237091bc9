/*
 * Holds the location fields that orderJson() sends, both empty until a fix arrives.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

/** The location of the purchase request being filled in. */
class PurchaseOrderInfo {
	String locationAddress = "";
	String coordinates = "";
}
