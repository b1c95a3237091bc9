/*
 * Adds three text fields to a cache record, name, spec and shipped count, which screens fill and
 * read directly with no parsing or checks.
 */
package com.wellavan.lightapp.product.model;

import com.wellavan.base.db.jxccache.JxcCacheRecord;

/**
 * One product line of a shipment: the product (getProductId), its name, spec, the shipped count
 * and whether it is a gift (isGift).
 */
public class DeliveryRecord extends JxcCacheRecord {

	public String productName;
	public String spec;
	public String count;
}
