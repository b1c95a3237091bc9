/*
 * Runs a dictation session per start command: onStartCommand stores optional error tips, then
 * initRecognizer creates the SDK utility and recognizer, configures it and starts listening with a
 * VoiceRecognizerListener. Results come back through handleResult, which parses the text, keys it
 * by the result's "sn" field and broadcasts it. Start failures show a toast and stop the service,
 * and onDestroy cancels and destroys the recognizer.
 */
package com.wellavan.base.voice;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceService extends Service {
	private SpeechRecognizer recognizer;
	/**
	 * Insertion-ordered map from result sequence number to its parsed text; a repeated sn replaces
	 * the earlier text.
	 */
	private HashMap<String,String> resultsBySn;
	private String engineType = "cloud";
	String errorTips;
	/**
	 * Return code of the latest startListening call; anything but success ends the service.
	 */
	int errorCode = 0;
	private InitListener initListener;

	private RecognizerListener recognizerListener;

	public VoiceService() {
		resultsBySn = new LinkedHashMap<String, String>();
		recognizerListener = new VoiceRecognizerListener(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		recognizer.cancel();
		recognizer.destroy();
		super.onDestroy();
	}

	void sendIntent(Intent intent) {
		sendBroadcast(intent);
	}

	void handleResult(RecognizerResult results) {
		String text = ResultParser.parseResult(results.getResultString());
		Log.d("VoiceService", "结果：" + text);
		String sn = null;
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		resultsBySn.put(sn, text);
		StringBuffer resultBuffer = new StringBuffer();
		// Only the entry whose key equals the current sn is appended, so the broadcast carries
		// this result's text alone, not the texts of earlier sequence numbers.
		for (String key : resultsBySn.keySet()) {
			if (sn.equals(key)) {
				resultBuffer.append(resultsBySn.get(key));
			}
		}
		Log.d("VoiceService", "结果：" + resultBuffer);
		Intent intent = new Intent("com.example.wqvoiceplugin.parser_result");
		intent.putExtra("result", resultBuffer.toString());
		sendIntent(intent);
	}

	private void initRecognizer() {
		SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
		// 初始化监听器。
		initListener = new VoiceInitListener(this);
		// The recognizer must exist before configureParams and startRecording, which both call it.
		recognizer = SpeechRecognizer.createRecognizer(this, initListener);
		configureParams();
		startRecording();

	}

	private void startRecording() {
		errorCode = recognizer.startListening(recognizerListener);
		if (errorCode != ErrorCode.SUCCESS) {
			Log.d("VoiceService", "听写失败,错误码：" + errorCode);
			Toast.makeText(this, errorTips == null ? "error" : errorTips, Toast.LENGTH_SHORT)
					.show();
			finishService();
		} else {
			Log.d("VoiceService", "开始录音");
		}
	}

	protected void finishService() {
		this.stopSelf();
	}

	public void configureParams() {
		// 清空参数
		recognizer.setParameter("params", null);
		// 设置听写引擎
		recognizer.setParameter("engine_type", engineType);
		// 设置返回结果格式
		recognizer.setParameter("result_type", "json");
		recognizer.setParameter("language", "zh_cn");
		// 设置普通话
		recognizer.setParameter("accent", "mandarin");
		// 设置语音前端点
		recognizer.setParameter("vad_bos", "5000");
		// 设置语音后端点
		recognizer.setParameter("vad_eos", "5000");
		// 设置标点符号
		recognizer.setParameter("asr_ptt", "1");
		recognizer.setParameter("audio_format", "wav");
		// The recorded audio is also saved as a WAV file under the external storage directory.
		recognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent leaves errorTips null, so toasts fall back to "error".
		errorTips = intent == null ? null : intent.getStringExtra("voiceErrorTips");
		initRecognizer();
		return super.onStartCommand(intent, flags, startId);
	}
}
