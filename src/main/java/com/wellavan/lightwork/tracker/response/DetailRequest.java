/*
 * Because this is a Thread, callers must call start(); calling run() directly would block the
 * caller's thread during the network post. Every exception, whether from the network or the
 * parser, ends as an unsuccessful reply instead of escaping the thread. A thread can only be
 * started once, so each request needs its own instance.
 */
package com.wellavan.lightwork.tracker.response;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.config.AppConfig;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightwork.tracker.request.Response2;

/**
 * Posts a tracker request off the main thread. With a handler the reply goes to it as what =
 * request type, arg1 = 2001 on success or 2002 on failure, obj = the reply; a request started
 * with a server URL instead is only sent.
 */
public class DetailRequest extends Thread {
	private Handler handler;
	private String serverUrl;
	private final TrackerRequest request;

	public DetailRequest(Handler handler, TrackerRequest request) {
		this.handler = handler;
		this.request = request;
	}

	public DetailRequest(String serverUrl, TrackerRequest request) {
		this.serverUrl = serverUrl;
		this.request = request;
	}

	@Override
	public void run() {
		// Created before the post so that a failed request still yields a reply object for the
		// handler.
		Response2 response = request.createResponse();
		try {
			// A null or empty URL falls back to the configured server; only a non-empty URL
			// overrides it.
			String base = serverUrl != null && serverUrl.length() > 0 ? serverUrl : AppConfig.getServerUrl();
			String body = HttpHelper.postForm(base + request.getPath(), request.getHeaders(), request.getParams());
			// parse alone decides success; e.g. DetailResponse returns true even when the server
			// sends an error code.
			response.setSuccess(response.parse(body));
		} catch (Exception e) {
			response.setSuccess(false);
		}
		if (handler != null) {
			// what carries the request type, so one handler can tell the replies of different
			// requests apart.
			Message msg = handler.obtainMessage(request.getType());
			msg.obj = response;
			msg.arg1 = response.isSuccess() ? 2001 : 2002;
			handler.sendMessage(msg);
		}
	}
}
