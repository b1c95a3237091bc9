/*
 * Runs one request off the calling thread, trying it at most twice through
 * RequestSender.sendRequest, and reports the last response to a Handler. The Message carries the
 * request code in what, the response in obj, and 2001 for success or 2002 for failure in arg1.
 */
package com.wellavan.lightapp.im.net;

import android.os.Handler;
import android.os.Message;

/*
 * 请求线程类，每次请求，创建一个独立的线程来完成
 */
public class RequestThread extends Thread {

	private Response2 response;
	private Handler handler;//消息处理handler
	private Request2 request;

	public RequestThread(Handler handler, Request2 request) {
		this.handler = handler;
		this.request = request;
	}

	private void notifyResult(boolean result) {
		Message msg = new Message();
		msg.what = request.getCode();
		msg.obj = response;
		if (result) {
			msg.arg1 = 2001;
		} else {
			msg.arg1 = 2002;
		}
		// With no handler the outcome is dropped; otherwise sendMessage queues the message for the
		// handler's own thread.
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	@Override
	public void run() {
		try {
			response = RequestSender.sendRequest(request, false);
			if (response != null && response.isSuccess()) {
				notifyResult(true);
			} else {
				//网络异常时改用解析出的地址重试，其他错误按原地址再试一次
				boolean retryNetwork = response != null ? response.networkFailed : false;
				// The second attempt uses the resolved address only when the first attempt ended
				// in a timeout or an unknown host.
				response = RequestSender.sendRequest(request, retryNetwork);
				if (response != null && response.isSuccess()) {
					notifyResult(true);
				} else {
					notifyResult(false);
				}
			}
		} catch (Exception e) {
			// Any exception from either attempt still reports failure; obj then holds the response
			// stored before it, which may be null.
			notifyResult(false);
		}
	}
}
