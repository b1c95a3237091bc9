/*
 * Runs one logistics query on its own thread. The constructor builds the form headers and the
 * single sent_id field. run posts them, reads the reply and sends a message with what 133, even
 * when the post or the parse throws.
 */
package com.wellavan.lightapp.dms.caigoudingdan.net;

import android.os.Handler;

import com.welmerex.gaea.client.config.AppConfig;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.dms.caigoudingdan.response.LogisticsQueryResponse;

import java.util.HashMap;

/**
 * Asks for the logistics records of one shipment ("sent_id") and hands the LogisticsQueryResponse
 * to the handler (what 133).
 */
public class LogisticsTask extends Thread {

	private final Handler handler;
	private final HashMap<String, String> headers = new HashMap<String, String>();
	private final HashMap<String, String> params = new HashMap<String, String>();

	public LogisticsTask(Handler handler, String token, String sentId) {
		this.handler = handler;
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		if (token != null) {
			headers.put("auth-code", token);
		}
		// A null id is sent as an empty field rather than left out of the form.
		params.put("sent_id", sentId == null ? "" : sentId);
	}

	@Override
	public void run() {
		LogisticsQueryResponse response = new LogisticsQueryResponse();
		try {
			response.success = response.parse(HttpHelper.postForm(AppConfig.getServerUrl() + "/app/dms/client/v1/queryLogistics.action", headers, params));
		} catch (Exception e) {
			// On any exception the reply still goes to the handler, marked failed, so the receiver
			// always hears back once.
			response.success = false;
		}
		// With no handler the reply is dropped.
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(133, response));
		}
	}
}
