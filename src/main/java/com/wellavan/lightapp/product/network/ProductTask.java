/*
 * Follows the same thread-and-Handler flow as the other ProductTask, but the reply object is
 * fixed. Whatever request is given, its path, headers and params are posted and the body is read
 * as an OrderDetailResponse.
 */
package com.wellavan.lightapp.product.network;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.config.AppConfig;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.compons.settings.ResultHolder;
import com.wellavan.lightapp.product.network.response.OrderDetailRequest;
import com.wellavan.lightapp.product.network.response.OrderDetailResponse;

/**
 * Sends one request off the main thread and posts the parsed reply to the handler (what is the
 * reply type, obj the reply; isSuccess false when the request failed). Only the ordering-fair
 * detail (OrderDetailRequest) goes this way.
 */
public class ProductTask extends Thread {

	private final Handler handler;
	private final ResultHolder request;

	public ProductTask(Handler handler, ResultHolder request) {
		this.handler = handler;
		this.request = request;
	}

	@Override
	public void run() {
		// The reply type is therefore always 1034, the code that OrderDetailRequest passes up, and
		// handlers switch on that value.
		BaseResponse response = new OrderDetailResponse();
		try {
			String result = HttpHelper.postForm(AppConfig.getServerUrl() + request.getMessage(), request.getExtras(), request.getParams());
			response.setEnabled(response.accepts(result));
		} catch (Exception e) {
			response.setEnabled(false);
		}
		Message msg = handler.obtainMessage(response.getType(), response);
		handler.sendMessage(msg);
	}
}
