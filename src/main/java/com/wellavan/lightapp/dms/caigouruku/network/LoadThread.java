/*
 * Runs one BaseRequest on a new thread. newResponse picks the reply and params builds the form at
 * send time. The reply, parsed or failed, is then posted under request.what.
 */
package com.wellavan.lightapp.dms.caigouruku.network;

import android.os.Handler;

import com.welmerex.gaea.client.config.AppConfig;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.dms.caigouruku.network.bean.BaseRequest;
import com.wellavan.lightapp.dms.caigouruku.network.bean.BaseResponse;

/**
 * Posts one request and hands its filled reply to the handler with the request's message code.
 */
public class LoadThread extends Thread {
	private final Handler handler;
	private final BaseRequest request;

	public LoadThread(Handler handler, BaseRequest request) {
		this.handler = handler;
		this.request = request;
	}

	@Override
	public void run() {
		BaseResponse response = request.newResponse();
		try {
			// params is called here, so the fields set on the request before start are the ones
			// sent.
			response.parse(HttpHelper.postForm(AppConfig.getServerUrl() + request.url, request.headers, request.params()));
		} catch (Exception e) {
			// Only the post itself can throw here, since parse catches its own errors; code and
			// message then stay "", which the activities show as the timeout text.
			response.success = false;
		}
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(request.what, response));
		}
	}
}
