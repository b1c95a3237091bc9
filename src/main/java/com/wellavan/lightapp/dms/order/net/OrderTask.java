/*
 * Runs one request on its own thread. It makes the empty reply, posts the form, and parses the
 * text into that reply. It then sends the reply to the handler as a message whose what is the
 * request's code and whose obj is the reply.
 */
package com.wellavan.lightapp.dms.order.net;

import android.os.Handler;

import com.welmerex.gaea.client.config.AppConfig;
import com.wellavan.compons.http.HttpHelper;

/**
 * Posts an OrderRequest and hands the parsed reply to the handler under the request's code.
 */
public class OrderTask extends Thread {

	private final Handler handler;
	private final OrderRequest request;

	public OrderTask(Handler handler, OrderRequest request) {
		this.handler = handler;
		this.request = request;
	}

	@Override
	public void run() {
		// Made before the try so the handler still gets a reply when the post throws.
		BaseResponse response = request.newResponse();
		try {
			String result = HttpHelper.postForm(AppConfig.getServerUrl() + request.url, request.headers, request.params);
			// A null body counts as failure without calling parse.
			response.successful = result != null && response.parse(result);
			if (!response.successful) {
				response.errorMsg = "数据解析失败";
			}
		} catch (Exception e) {
			response.successful = false;
			response.errorMsg = "网络连接失败，请稍后重试";
		}
		// With no handler the result is dropped.
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(request.code, response));
		}
	}
}
