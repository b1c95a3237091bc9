package com.wellavan.lightapp.dms.caigoudingdan.response;

import java.util.HashMap;

/**
 * Asks for the price and gift permissions of a DMS order menu. Sent by PurchaseTask; the reply is
 * read into a PriceGiftPermissionResponse and posted with message code 1031.
 */
public class OrderListRequest {

	public static final int CODE = 1031;
	public String url = "/app/dms/client/v1/queryPriceGiftPermission.action";
	public HashMap<String, String> headers = new HashMap<String, String>();
	public HashMap<String, String> params = new HashMap<String, String>();

	public OrderListRequest(String token, String menuId) {
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		if (token != null) {
			headers.put("auth-code", token);
		}
		params.put("menu_id", menuId == null ? "" : menuId);
	}
}
