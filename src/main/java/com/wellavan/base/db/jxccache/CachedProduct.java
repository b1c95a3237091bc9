/*
 * Adds nothing to JxcCacheRecord beyond being its own type with a no-argument constructor.
 */
package com.wellavan.base.db.jxccache;

/**
 * A product line of a van-sale pick-up as it is kept until it is sent (the product id, entered
 * count and unit of JxcCacheRecord).
 */
public class CachedProduct extends JxcCacheRecord {

	public CachedProduct() {
	}
}
