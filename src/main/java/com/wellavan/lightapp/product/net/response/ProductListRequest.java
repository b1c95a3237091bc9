/*
 * Builds the suggested-products request: the token goes in the auth-code header and cmId in the
 * cm_id form field, each replaced by an empty string when null.
 */
package com.wellavan.lightapp.product.net.response;

import com.wellavan.compons.settings.ResultHolder;

/**
 * The suggested products of a customer (the suggested-order screens); ProductTask reads the reply
 * into a ProductListResponse (what 1029).
 */
public class ProductListRequest extends ResultHolder {

	public static final int CODE = 29;

	public ProductListRequest(String token, String cmId) {
		super(CODE);
		this.message = "/app/dms/client/v1/querySuggestProducts.action";
		this.extras.put("auth-code", token == null ? "" : token);
		this.params.put("cm_id", cmId == null ? "" : cmId);
	}
}
