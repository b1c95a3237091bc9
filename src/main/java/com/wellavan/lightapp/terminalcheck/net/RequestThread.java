/*
 * Runs a request off the main thread with one retry and posts the outcome to a Handler: what is
 * the request code, obj the response, and arg1 2001 on success or 2002 on failure.
 */
package com.wellavan.lightapp.terminalcheck.net;

import android.os.Handler;
import android.os.Message;

public class RequestThread extends Thread {

	private Handler handler;
	private TerminalCheckRequest request;
	
	private TerminalCheckResponse response;
	
	public RequestThread(Handler handler, TerminalCheckRequest request) {
		this.handler = handler;
		this.request = request;
	}
	
	private void notifyResult(boolean succeed) {
		Message msg = new Message();
		msg.what = request.getCode();
		msg.obj = response;
		
		if (succeed) {
			msg.arg1 = 2001;
		} else {
			msg.arg1 = 2002;
		}
		
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}
	
	@Override
	public void run() {
		try {
			response = NetworkApi.sendRequest(request, false);
			
			if (response != null && response.getMessage()) {
				notifyResult(true);
				return;
			}
			
			// The retry resolves the server address only when the first failure was a timeout or
			// unknown host; otherwise it repeats the same call.
			boolean generateIp = response != null ? response.networkError : false;
			
			response = NetworkApi.sendRequest(request, generateIp);
			
			if (response != null && response.getMessage()) {
				notifyResult(true);
				return;
			}
			
			notifyResult(false);
		} catch (Exception e) {
			notifyResult(false);
		}
	}

}
