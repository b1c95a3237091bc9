/*
 * Holds the store report's values between selection and submit; DMSStoreCartActivity copies them
 * into an OrderEntity.
 */
package com.wellavan.lightapp.dms.store;

import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.ArrayList;
import java.util.List;

/** The DMS store report being filled in: store, position and the counted products. */
class DMSStoreOrder {
	/**
	 * The empty defaults mean submit never copies null store fields into the entity.
	 */
	String customerId = "";
	String customerName = "";
	String address = "";
	String location = "";
	final List<ProductDetail> products = new ArrayList<ProductDetail>();
}
