/*
 * Builds the delivery confirmation as form parameters. Every parameter is always sent, with null
 * inputs sent as "".
 */
package com.wellavan.lightapp.chexiao.response;

import com.wellavan.lightapp.chexiao.net.ApiRequest;

/**
 * Confirms a delivery: the delivered rows as a JSON array, with the visit it was made in.
 */
public class PeiSongSubmitRequest extends ApiRequest {

	public PeiSongSubmitRequest(String auth, String peisongId, String data, String visitImplementId, String submitMode, String remark) {
		super(52);
		url = "/app/esss/carsale/client/v2/queRenPeiSong.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		// A null auth sends no auth-code header.
		if (auth != null) {
			headers.put("auth-code", auth);
		}
		// Each null argument becomes "", so the server always receives all five keys. For example,
		// a null remark sends remark= with an empty value.
		params.put("id", peisongId == null ? "" : peisongId);
		params.put("data", data == null ? "" : data);
		params.put("visit_implement_id", visitImplementId == null ? "" : visitImplementId);
		params.put("submit_mode", submitMode == null ? "" : submitMode);
		params.put("remark", remark == null ? "" : remark);
	}
}
