/*
 * Runs one TrialRequest off the calling thread, retrying once when the first result is null or
 * disabled, and reports the outcome to a Handler. The retry resolves the host only if the first
 * result set locked. The message carries the request code in what, the result in obj, and 2001 for
 * success or 2002 for failure in arg1.
 */
package com.wellavan.base.triallogin.b;

import android.os.Handler;
import android.os.Message;

public class TrialRequestThread extends Thread {
	private Handler handler;
	private TrialRequest request;
	private TrialResult result;

	public TrialRequestThread(Handler handler, TrialRequest request) {
		this.handler = handler;
		this.request = request;
	}

	private void notifyResult(boolean success) {
		Message msg = new Message();
		msg.what = request.getCode();
		msg.obj = result;
		if (success) {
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
			boolean needReopen = false;

			//首次请求，不解析域名
			result = TrialApi.execute(request, false);

			if ((result == null) || (!result.isEnabled())) {

				//按首次结果的locked标记决定重试时是否解析域名
				needReopen = (result == null || !result.locked) ? false : true;
				result = TrialApi.execute(request, needReopen);
				if ((result == null) || (!result.isEnabled())) {
					// 重试失败
					notifyResult(false);
				} else {
					// 重试成功
					notifyResult(true);
				}

			} else {
				// 接口运行成功
				notifyResult(true);
			}

		} catch (Exception e) {
			// If execute throws, obj holds the earlier result or null.
			notifyResult(false);
		}
	}
}
