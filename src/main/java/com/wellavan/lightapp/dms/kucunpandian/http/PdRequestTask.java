/*
 * Posts one form request to a stock-count action on its own thread and passes the filled reply
 * object to a Handler. By default it fills a plain PdListResponse. Callers that need more fields
 * swap in a subclass with reply before start. The handler then casts msg.obj back to that type.
 */
package com.wellavan.lightapp.dms.kucunpandian.http;

import android.os.Handler;

import com.welmerex.gaea.client.config.AppConfig;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.dms.kucunpandian.http.response.PdListResponse;

import java.util.HashMap;

/**
 * Posts one stock-count query to /app/dms/client/v1/ and hands the PdListResponse to the handler
 * with the given message code.
 */
public class PdRequestTask extends Thread {

	private final Handler handler;
	private final int what;
	private final String url;
	private final HashMap<String, String> headers = new HashMap<String, String>();
	private final HashMap<String, String> params;
	private PdListResponse response = new PdListResponse();

	public PdRequestTask(Handler handler, int what, String action, String token, HashMap<String, String> params) {
		this.handler = handler;
		this.what = what;
		this.url = "/app/dms/client/v1/" + action;
		this.params = params;
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		if (token != null) {
			headers.put("auth-code", token);
		}
	}

	/** The reply object to fill instead of a plain PdListResponse. */
	public PdRequestTask reply(PdListResponse reply) {
		// Must be called before start, because run reads this field on the new thread; it returns
		// this so the call can be chained.
		this.response = reply;
		return this;
	}

	@Override
	public void run() {
		try {
			// parse reports failure through success instead of throwing; the catch covers a failed
			// post.
			response.parse(HttpHelper.postForm(AppConfig.getServerUrl() + url, headers, params));
		} catch (Exception e) {
			response.success = false;
		}
		if (handler != null) {
			// Sent even on failure, so the handler gets exactly one message per request; with a
			// null handler the reply is dropped.
			handler.sendMessage(handler.obtainMessage(what, response));
		}
	}
}
