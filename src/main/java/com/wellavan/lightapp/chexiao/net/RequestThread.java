/*
 * Runs a request off the calling thread and posts a Message to the Handler: what is the request
 * code, obj the last response, and arg1 is 2001 for success or 2002 for failure. A failed first
 * attempt is retried once, through the resolved host when the first response set locked. Any
 * exception during run is reported as a failure.
 */
package com.wellavan.lightapp.chexiao.net;

import android.os.Handler;
import android.os.Message;

public class RequestThread extends Thread {

	private Handler handler;
	private ApiRequest request;
	private ApiResponse response;

	public RequestThread(Handler handler, ApiRequest request) {
		this.handler = handler;
		this.request = request;
	}

	private void sendResult(boolean flag) {
		Message m = new Message();
		m.what = request.getCode();
		m.obj = response;
		if (flag) 
			m.arg1 = 2001;
		else
			m.arg1 = 2002;
		if (handler != null)
			handler.sendMessage(m);
	}

	@Override
	public void run() {
		try {
			response = RequestSender.execute(request, false);			
			if (response != null && response.getMessage()) {
				sendResult(true);
			} else {
				
				response = RequestSender.execute(request, response != null ? response.locked : false);
				if (response != null && response.getMessage()) {
					sendResult(true);
				} else {
					sendResult(false);
				}
			}
		} catch (Exception e) {
			sendResult(false);
		}
	}

}
