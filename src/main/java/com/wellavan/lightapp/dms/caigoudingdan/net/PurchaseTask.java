/*
 * Sends one OrderListRequest on its own thread. newResponse picks the reply class, and the request
 * supplies the path, headers, form and message code; the filled reply then goes to the handler.
 * Subclasses such as PurchaseOrderRequest reuse this path with their own path, code and reply.
 */
package com.wellavan.lightapp.dms.caigoudingdan.net;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.config.AppConfig;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.dms.caigoudingdan.response.OrderListRequest;
import com.wellavan.lightapp.dms.caigoudingdan.response.PriceGiftPermissionResponse;

/**
 * Posts an OrderListRequest and hands the PriceGiftPermissionResponse to the handler (what 1031).
 */
public class PurchaseTask extends Thread {

	private final Handler handler;
	private final OrderListRequest request;

	public PurchaseTask(Handler handler, OrderListRequest request) {
		this.handler = handler;
		this.request = request;
	}

	@Override
	public void run() {
		ApiResponse response = request.newResponse();
		try {
			String result = HttpHelper.postForm(AppConfig.getServerUrl() + request.url, request.headers, request.params);
			// parse also sets success itself; storing its result again keeps the same value.
			response.success = response.parse(result);
		} catch (Exception e) {
			// Failures still produce a message, marked failed, under the request's code.
			response.success = false;
		}
		if (handler != null) {
			Message m = handler.obtainMessage(request.code, response);
			handler.sendMessage(m);
		}
	}
}
