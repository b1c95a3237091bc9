/*
 * Fixes, per request, the message code, the full path under /app/dms/client/v1/ and the headers.
 * Subclasses build fresh form fields on each params call and choose their reply class.
 */
package com.wellavan.lightapp.dms.caigouruku.network.bean;

import java.util.HashMap;

/**
 * One call of /app/dms/client/v1/: its action, form fields, the message code its reply is posted
 * with, and the reply object to fill.
 */
public abstract class BaseRequest {
	public final int what;
	public final String url;
	public final HashMap<String, String> headers = new HashMap<String, String>();

	protected BaseRequest(int what, String action, String token) {
		this.what = what;
		// For example, the action "signCgrkOrder.action" gives
		// "/app/dms/client/v1/signCgrkOrder.action".
		this.url = "/app/dms/client/v1/" + action;
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		if (token != null) {
			headers.put("auth-code", token);
		}
	}

	public abstract HashMap<String, String> params();

	public abstract BaseResponse newResponse();
}
