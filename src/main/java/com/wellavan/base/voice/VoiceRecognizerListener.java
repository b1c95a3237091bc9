/*
 * Forwards recognizer callbacks from a VoiceService session as broadcasts: volume level, begin and
 * end of speech, and errors with code and description, while each result goes to the service for
 * parsing and broadcasting. The service is stopped after the last result, or after an error once
 * end of speech has been seen.
 */
package com.wellavan.base.voice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

class VoiceRecognizerListener implements RecognizerListener {
	final VoiceService service;
	/**
	 * Set by onEndOfSpeech; lets onError stop the service only once speech input has ended.
	 */
	private boolean speechEnded;

	VoiceRecognizerListener(VoiceService voiceService) {
		this.service = voiceService;
	}

	@Override
	public void onVolumeChanged(int i, byte[] bytes) {
		Log.d("onVolumeChanged", "当前正在说话，音量大小：" + i);
		Intent intent = new Intent("com.example.wqvoiceplugin.volume");
		intent.putExtra("result", i);
		service.sendIntent(intent);
	}

	@Override
	public void onResult(RecognizerResult recognizerResult, boolean isLast) {
		// Every partial result is broadcast as it arrives; the service stops after the last one.
		service.handleResult(recognizerResult);
		if (isLast) {
			service.finishService();
		}

	}

	@Override
	public void onEvent(int i, int i1, int i2, Bundle bundle) {
		Log.d("VoiceService", "onEvent" + i);
	}

	@Override
	public void onError(SpeechError e) {
		Log.d("VoiceService", "10118(您没有说话)，可能是录音机权限被禁"
				+ "，需要提示用户打开应用的录音权限");
		Intent intent = new Intent("com.example.wqvoiceplugin.error");
		// The code is sent as a string extra, so receivers read both error extras with
		// getStringExtra.
		intent.putExtra("errorCode", e.getErrorCode() + "");
		intent.putExtra("errorDes", e.getErrorDescription());
		service.sendIntent(intent);
		// An error that comes before end of speech leaves the service running.
		if (speechEnded) {
			service.finishService();
		}
	}

	// 结束录音
	@Override
	public void onEndOfSpeech() {
		Log.d("VoiceService", "检测到了语音的尾端点，已经进入识别过程，不再接受语音输入");
		Intent intent = new Intent("com.example.wqvoiceplugin.end_of_speech");
		service.sendIntent(intent);
		speechEnded = true;
	}

	@Override
	public void onBeginOfSpeech() {
		Log.d("VoiceService", "sdk内部录音机已经准备好了，用户可以开始语音输入");
		Intent intent = new Intent("com.example.wqvoiceplugin.begin_of_speech");
		service.sendIntent(intent);
	}
}
