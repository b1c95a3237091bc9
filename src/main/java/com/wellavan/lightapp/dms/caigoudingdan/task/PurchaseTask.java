/*
 * Runs one PurchaseRequest on a new thread. The request chooses the reply class and message code,
 * and run posts the form to the server address plus the request path. The handler always receives
 * the reply, marked failed if the post or the parse threw.
 */
package com.wellavan.lightapp.dms.caigoudingdan.task;

import android.os.Handler;

import com.welmerex.gaea.client.config.AppConfig;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.dms.caigoudingdan.net.ApiResponse;

/**
 * Posts a PurchaseRequest and hands its reply to the handler under the request's code.
 */
public class PurchaseTask extends Thread {

	private final Handler handler;
	private final PurchaseRequest request;

	public PurchaseTask(Handler handler, PurchaseRequest request) {
		this.handler = handler;
		this.request = request;
	}

	@Override
	public void run() {
		ApiResponse response = request.newResponse();
		try {
			response.success = response.parse(HttpHelper.postForm(AppConfig.getServerUrl() + request.url, request.headers, request.params));
		} catch (Exception e) {
			response.success = false;
		}
		// With no handler the reply is simply dropped.
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(request.code, response));
		}
	}
}
