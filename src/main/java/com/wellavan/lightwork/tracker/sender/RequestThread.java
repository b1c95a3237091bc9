/*
 * Runs one request off the calling thread and reports back through a Handler: what is the request
 * type, obj is the response, and arg1 is 2001 on success or 2002 on failure.
 */
package com.wellavan.lightwork.tracker.sender;

import android.os.Handler;
import android.os.Message;

import com.wellavan.lightwork.tracker.request.Request2;
import com.wellavan.lightwork.tracker.request.Response2;

public class RequestThread extends Thread {
	private Request2 request;
	private Handler handler;
	private Response2 result;

	public RequestThread(Handler handler, Request2 request) {
		this.handler = handler;
		this.request = request;
	}

	private void notifyResult(boolean success) {
		Message msg = new Message();
		msg.what = request.getType();
		msg.obj = result;
		if (success) {
			msg.arg1 = 2001;
		} else {
			msg.arg1 = 2002;
		}
		
		if (this.handler != null) {
			this.handler.sendMessage(msg);
		}
	}
	
	@Override
	public void run() {
		try {
			result = TrackRequestSender.send(request);
			// A null response, a failed one or a thrown exception all report failure, with obj
			// possibly null.
			if (result != null && result.isSuccess()) {
				notifyResult(true);
			} else {
				notifyResult(false);
			}
		} catch (Exception ex) {
			notifyResult(false);
		}
	}
}
