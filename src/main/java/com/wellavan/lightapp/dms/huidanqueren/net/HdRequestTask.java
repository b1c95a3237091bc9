/*
 * Runs one form POST on a background thread and delivers the reply object to a Handler. The
 * constructor fixes the URL and headers. run fills the caller's HdResponse and sends it even after
 * a failure, so the handler sees the end of every request.
 */
package com.wellavan.lightapp.dms.huidanqueren.net;

import android.os.Handler;

import com.welmerex.gaea.client.config.AppConfig;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.dms.huidanqueren.net.response.HdResponse;

import java.util.HashMap;

/**
 * Posts one receipt-confirmation call to /app/dms/client/v1/ and hands the filled reply to the
 * handler with the given message code.
 */
public class HdRequestTask extends Thread {

	private final Handler handler;
	private final int what;
	private final String url;
	private final HashMap<String, String> headers = new HashMap<String, String>();
	private final HashMap<String, String> params;
	private final HdResponse response;

	public HdRequestTask(Handler handler, int what, String action, String token, HashMap<String, String> params, HdResponse response) {
		this.handler = handler;
		this.what = what;
		this.url = "/app/dms/client/v1/" + action;
		this.params = params;
		this.response = response;
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		if (token != null) {
			// Without a token, the auth-code header is left out entirely.
			headers.put("auth-code", token);
		}
	}

	@Override
	public void run() {
		try {
			response.parse(HttpHelper.postForm(AppConfig.getServerUrl() + url, headers, params));
		} catch (Exception e) {
			// A failed post sets the same success flag that parse uses, so the handler checks only
			// one flag.
			response.success = false;
		}
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(what, response));
		}
	}
}
