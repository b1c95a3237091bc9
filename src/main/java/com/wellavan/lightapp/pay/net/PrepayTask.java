/*
 * Background thread that posts a PrepayRequest to the configured server and delivers a
 * PrepayResponse to the given Handler. The handler therefore receives the reply on its own thread.
 * The caller must start() it.
 */
package com.wellavan.lightapp.pay.net;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.config.AppConfig;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.pay.net.entity.PrepayRequest;
import com.wellavan.lightapp.pay.net.entity.PrepayResponse;

/**
 * Posts the prepay request off the UI thread and hands the PrepayResponse to the handler.
 */
public class PrepayTask extends Thread {
	private final Handler handler;
	private final PrepayRequest request;

	public PrepayTask(Handler handler, PrepayRequest request) {
		this.handler = handler;
		this.request = request;
	}

	@Override
	public void run() {
		// The response is built from the request before the network call, so callback, amount and
		// payMode reach the handler even when the call fails.
		PrepayResponse response = new PrepayResponse(request);
		try {
			// The request's message is the URL path, its extras are sent as headers and its params
			// as the form body.
			String content = HttpHelper.postForm(AppConfig.getServerUrl() + request.getMessage(),
					request.getExtras(), request.getParams());
			response.accepts(content);
		} catch (Exception e) {
			// isOk stays false: network failure
		}
		// A message is always sent, so the handler is told about failures too. It tells failure
		// from success by checking isOk().
		Message msg = handler.obtainMessage();
		msg.obj = response;
		handler.sendMessage(msg);
	}
}
