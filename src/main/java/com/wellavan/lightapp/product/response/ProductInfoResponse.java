/*
 * An envelope reply of type 115 that keeps data as text and adds nothing.
 */
package com.wellavan.lightapp.product.response;

/**
 * Products found by a code: data holds their ids comma-joined.
 */
public class ProductInfoResponse extends ProductResponse {

	public ProductInfoResponse() {
		super(115);
	}
}
