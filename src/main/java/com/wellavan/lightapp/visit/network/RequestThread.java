/*
 * Runs one request on its own thread and reports to a Handler: a first attempt whose response is
 * null or unsuccessful is retried once, resolving the host when that response is locked, and the
 * result is posted with what set to the request code.
 */
package com.wellavan.lightapp.visit.network;

import android.os.Handler;
import android.os.Message;

public class RequestThread extends Thread {
	private Request2 request;
	private Response2 response;
	private Handler handler;

	public RequestThread(Handler handler, Request2 request) {
		this.handler = handler;
		this.request = request;
	}

	/**
	 * arg1 is 2001 when a successful response came back and 2002 otherwise; obj may be null, and
	 * with no handler the result is dropped.
	 */
	private void sendResult(boolean iosuccess) {
		Message msg = new Message();
		msg.what = request.getCode();
		msg.obj = this.response;

		if (iosuccess) {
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
			response = RequestExecutor.execute(request, false);

			// retry once, resolving the host if the first attempt failed on the network
			if (response == null || !response.getMessage()) {
				response = RequestExecutor.execute(
						request,
						response != null ? response.locked
								: false);

				if (response == null || !response.getMessage()) {
					sendResult(false);
				} else {
					sendResult(true);
				}
			} else {
				sendResult(true);
			}

		} catch (Exception e) {
			// Any exception, including one thrown by execute itself, is reported as a failure
			// carrying whatever response was last stored.
			sendResult(false);
		}
	}

}
