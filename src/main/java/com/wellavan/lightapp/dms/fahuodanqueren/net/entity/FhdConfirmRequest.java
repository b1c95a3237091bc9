/*
 * Posts the confirmation of a pending note: the order id, the pending note id, the shipped lines
 * as one string, the warehouse and a request id. The reply's data value is read as the new sent
 * note's id, which OrderHandler opens; a missing value reads as an empty string.
 */
package com.wellavan.lightapp.dms.fahuodanqueren.net.entity;

import com.wellavan.lightapp.dms.fahuodanqueren.net.FhdRequest;
import com.wellavan.lightapp.dms.fahuodanqueren.net.FhdResponse;

import org.json.JSONObject;

/** Confirms a delivery note: the shipped lines, the warehouse and a request id; message 1042. */
public class FhdConfirmRequest extends FhdRequest {

	public static final int CODE = 1042;

	public FhdConfirmRequest(String token, String orderId, String pendingId, String lines, String warehouseId, String requestId) {
		super(token, "/app/dms/client/v1/confirmFhd.action", CODE);
		put("order_id", orderId);
		put("id", pendingId);
		put("products", lines);
		put("storehouse_id", warehouseId);
		put("request_id", requestId);
	}

	@Override
	public FhdResponse newResponse() {
		return new Response();
	}

	public static class Response extends FhdResponse {
		public String sentId;

		@Override
		protected void readData(JSONObject root) {
			sentId = root.optString("data");
		}
	}
}
