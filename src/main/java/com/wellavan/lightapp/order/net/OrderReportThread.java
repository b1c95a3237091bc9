/*
 * Runs one order command off the calling thread and reports the outcome through a Handler. run
 * sends the request and, except for command 1008, retries once on failure. It then posts a Message
 * whose what is the command code, whose obj is the last response, and whose arg1 is 2001 for
 * success or 2002 for failure.
 */
package com.wellavan.lightapp.order.net;

import android.os.Handler;
import android.os.Message;

/**  
*   订单上报的网络请求线程类。<br>
*   用于切线程等工作。
 */
public class OrderReportThread extends Thread {
	private OrderRequest request;
	private OrderResponse response;
	private Handler handler;

	public OrderReportThread(Handler handle, OrderRequest request) {
		this.handler = handle;
		this.request = request;
	}

	private void notifyResult(boolean success) {
		Message msg = new Message();
		msg.what = request.getCode();
		msg.obj = response;
		if (success) {
			msg.arg1 = 2001;
		} else {
			msg.arg1 = 2002;
		}
		// With no handler, the result is dropped without any message.
		if (handler != null)
			handler.sendMessage(msg);
	}

	@Override
	public void run() {
		try {
			response = OrderReportSender.sendReport(request, false);
			if (response != null && response.getMessage()) {
				notifyResult(true);
			} else {
				if (request.getCode() == 1008) {
					notifyResult(false);
				} else {
					// 重试一次；若上次是超时或域名异常则直连IP
					response = OrderReportSender.sendReport(request, response != null ? response.locked : false);
					if (response != null && response.getMessage()) {
						notifyResult(true);
					} else {
						notifyResult(false);
					}
				}

			}
		} catch (Exception e) {
			notifyResult(false);
		}
	}
}
