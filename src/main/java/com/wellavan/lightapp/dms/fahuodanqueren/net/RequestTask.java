/*
 * Thread that runs one request off the UI thread: it posts the form to the server base url plus
 * the request path, and parses the reply into the request's own response type. A network or parse
 * exception only leaves success false, so the handler still gets a response as msg.obj under the
 * request's code.
 */
package com.wellavan.lightapp.dms.fahuodanqueren.net;

import android.os.Handler;

import com.welmerex.gaea.client.config.AppConfig;
import com.wellavan.compons.http.HttpHelper;

/** Posts a delivery-note request and hands the reply to the handler under the request's code. */
public class RequestTask extends Thread {

	private final Handler handler;
	private final FhdRequest request;

	public RequestTask(Handler handler, FhdRequest request) {
		this.handler = handler;
		this.request = request;
	}

	@Override
	public void run() {
		FhdResponse response = request.newResponse();
		try {
			response.parse(HttpHelper.postForm(AppConfig.getServerUrl() + request.url, request.headers, request.params));
		} catch (Exception e) {
			response.success = false;
		}
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(request.code, response));
		}
	}
}
