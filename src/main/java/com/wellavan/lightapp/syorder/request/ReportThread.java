/*
 * Runs one order request off the caller's thread and posts the outcome to a Handler. run calls
 * OrderReporter.send and, on failure, tries once more for every command except 1008. notifyResult
 * wraps the last response in a Message whose what is the request code and whose arg1 is 2001 for
 * success or 2002 for failure.
 */
package com.wellavan.lightapp.syorder.request;

import android.os.Handler;
import android.os.Message;

/**
 * 订单上报线程。
 */
public class ReportThread extends Thread {

	private Handler handler;// 消息接受者
	private BaseRequest request;
	private BaseResponse response;

	/**
	 * 构造函数
	 * 
	 * @param handler
	 *            消息接受者
	 * @param request
	 */
	public ReportThread(Handler handler, BaseRequest request) {
		super();
		this.handler = handler;
		this.request = request;
	}

	/**
	 * Nothing is sent when handler is null; obj is null if send returned null or threw.
	 */
	private void notifyResult(boolean success) {
		Message resp = new Message();
		resp.what = request.getCode();
		resp.obj = this.response;
		if (success) {
			resp.arg1 = 2001;
		} else {
			resp.arg1 = 2002;
		}
		if (handler != null) {
			handler.sendMessage(resp);
		}
	}

	@Override
	public void run() {
		try {
			response = OrderReporter.send(request, false);
			boolean success = (response != null && response.isSuccess());
			if (success) {
				notifyResult(true);
				return;
			}

			int cmd = request.getCode();
			// 订单上报失败时不重试
			if (cmd == 1008) {
				notifyResult(false);
				return;
			}

			// The retry takes the resolved-address route only when the first attempt set locked,
			// that is, after a timeout or an unknown host.
			boolean locked = response != null ? response.locked : false;
			response = OrderReporter.send(request, locked);
			success = (response != null && response.isSuccess());
			if (success) {
				notifyResult(true);
				return;
			}

			notifyResult(false);
		} catch (Exception e) {
			// An exception anywhere in run still reports failure.
			notifyResult(false);
		}

	}

}
