/*
 * Carries everything PurchaseTask needs for one post: path, message code, form headers and fields,
 * and the reply class via newResponse. The public constructor builds the permission query, and
 * subclasses use the protected one to change the path and code.
 */
package com.wellavan.lightapp.dms.caigoudingdan.response;

import com.wellavan.lightapp.dms.caigoudingdan.net.ApiResponse;

import java.util.HashMap;

/**
 * Asks for the price and gift permissions of a DMS order menu. Sent by PurchaseTask; the reply is
 * read into a PriceGiftPermissionResponse and posted with message code 1031.
 */
public class OrderListRequest {

	public static final int CODE = 1031;
	public String url = "/app/dms/client/v1/queryPriceGiftPermission.action";
	/** The message code the reply is posted with. */
	public int code = CODE;
	public HashMap<String, String> headers = new HashMap<String, String>();
	public HashMap<String, String> params = new HashMap<String, String>();

	public OrderListRequest(String token, String menuId) {
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		if (token != null) {
			headers.put("auth-code", token);
		}
		params.put("menu_id", menuId == null ? "" : menuId);
	}

	/** A request of another kind: its path and message code; newResponse gives its reply. */
	protected OrderListRequest(String token, String url, int code) {
		// Reuses the header setup of the public constructor; the menu_id field it adds is removed
		// on the next line.
		this(token, (String) null);
		// Clearing leaves an empty form, so each subclass sends only the fields it puts
		// afterwards; for example, PurchaseOrderRequest adds five query.* fields and no menu_id.
		params.clear();
		this.url = url;
		this.code = code;
	}

	/** The reply this request is read into. */
	public ApiResponse newResponse() {
		return new PriceGiftPermissionResponse();
	}
}
