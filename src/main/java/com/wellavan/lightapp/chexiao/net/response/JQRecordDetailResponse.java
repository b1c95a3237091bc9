/*
 * Parses an exchange's detail through CarDetailResponse, then exposes the parsed record under the
 * names the detail screen reads.
 */
package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.CarDetailResponse;

/**
 * The reply of a voucher exchange's detail (request code 18).
 */
public class JQRecordDetailResponse extends CarDetailResponse {

	/** The detail screen reads the exchange as "bill" and its product lines as "details". */
	public com.wellavan.lightapp.chexiao.model.ExtraRecordB bill;
	public java.util.List<com.wellavan.lightapp.product.model.ProductDetail> details = new java.util.ArrayList<com.wellavan.lightapp.product.model.ProductDetail>();

	@Override
	public boolean accepts(String jsonStr) {
		boolean ok = super.accepts(jsonStr);
		// bill is copied even when the parse failed, so it is null whenever car is.
		bill = car;
		if (car != null) {
			// details then points to the same list as car.prods, not a copy. If car is null,
			// details keeps its previous value, which starts as an empty list.
			details = car.prods;
		}
		return ok;
	}
}
