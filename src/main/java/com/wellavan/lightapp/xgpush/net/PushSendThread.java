/*
 * Runs one ResultHolder request off the calling thread: it posts the request's message path,
 * extras and params to the server, builds a Setting result, and hands it to the handler as a
 * Message whose what is the request code.
 */
package com.wellavan.lightapp.xgpush.net;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.compons.settings.ResultHolder;
import com.wellavan.compons.settings.Setting;
import com.wellavan.lightapp.xgpush.net.message.PushNoticeResponse;

/**
 * 发送通知相关的请求，结果以 what = 请求码发给 handler。未读数请求（2）的结果为 PushNoticeResponse
 */
public class PushSendThread extends Thread {
	private final Handler handler;
	private final ResultHolder request;

	public PushSendThread(Handler handler, ResultHolder request) {
		this.handler = handler;
		this.request = request;
	}

	@Override
	public void run() {
		Setting result = request.getCode() == 2 ? new PushNoticeResponse() : new Setting(request.getCode());
		try {
			String resp = HttpHelper.postString(AppConfig.getServerUrl() + request.getMessage(),
					request.getExtras(), request.getParams());
			// Only code 2 parses the body, through PushNoticeResponse; any other code counts as
			// enabled once postString returns without throwing, and its body is ignored.
			result.setEnabled(request.getCode() != 2 || result.accepts(resp));
		} catch (Exception e) {
			LogWriter.logXpush("push request " + request.getCode() + " failed: " + e.getMessage());
			result.setEnabled(false);
		}
		// With no handler, the result is dropped.
		if (handler != null) {
			Message msg = new Message();
			msg.what = request.getCode();
			msg.obj = result;
			handler.sendMessage(msg);
		}
	}
}
