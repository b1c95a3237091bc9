/*
 * Receives the recognizer's init status for a VoiceService: a non-success code shows the service's
 * error tips, or "error" when none were given, as a short toast and stops the service, while
 * success only logs.
 */
package com.wellavan.base.voice;

import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

class VoiceInitListener implements InitListener {
	final VoiceService service;

	VoiceInitListener(VoiceService voiceService) {
		this.service = voiceService;
	}

	@Override
	public void onInit(int code) {
		Log.d("VoiceService", "SpeechRecognizer init() code = " + code);
		if (code != ErrorCode.SUCCESS) {
			Log.e("VoiceService", "初始化失败，错误码：" + code);
			Toast.makeText(service, service.errorTips == null ? "error" : service.errorTips,
					Toast.LENGTH_SHORT).show();
			service.finishService();
		} else {
			Log.e("VoiceService", "初始化成功" + code);
		}
	}
}
