/*
 * Runs a SKU request on a background thread and retries once on failure. The final response goes
 * to the handler as a message: what is the request code, obj is the response, and arg1 is 2001 for
 * success or 2002 for failure.
 */
package com.wellavan.lightapp.sku.net;

import android.os.Handler;
import android.os.Message;

public class RequestThread extends Thread {
	private Handler handler;
	private SkuRequest request;
	private SkuResponse response;
	
	public RequestThread(Handler handler, SkuRequest request)  {
		this.handler = handler;
		this.request = request;
	}

	private void notifyResult(boolean success) {
		Message msg = new Message();
		msg.what = this.request.getCode();
		msg.obj = response;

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
			
			response = RequestHelper.execute(request, false);
			
			if (response != null && response.isSuccess()) {
				notifyResult(true);
			} else {
				// 失败后重试一次，网络异常时改用解析出的ip访问
				boolean locked = (response == null ? false : response.locked);
				response = RequestHelper.execute(request, locked);

				if (response != null && response.isSuccess()) {
					notifyResult(true);
				} else {
					notifyResult(false);
				}
			}
		} catch (Exception e) {
			notifyResult(false);
		}
	}

}
