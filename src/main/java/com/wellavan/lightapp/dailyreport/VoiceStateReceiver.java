/*
 * Receives voice plugin broadcasts for the daily report screen and drives its voice UI according
 * to the action string. Each handled action is logged under the tag "MSC" with the current time in
 * milliseconds, and any unmatched action is logged too. Speech start whitens the wave surface and
 * hides the record hint. Speech end makes the record button unclickable, while an error or a
 * parsed result makes it clickable again, and all three clear the wave area and show the hint. A
 * parsed result is appended to contentEdit, and volume broadcasts redraw the wave.
 */
package com.wellavan.lightapp.dailyreport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.util.DailySmileUtils;

import java.util.Date;

/**接收语音输入状态的广播接收器
 */
class VoiceStateReceiver extends BroadcastReceiver {
	
	VoiceStateReceiver(NewDailyReportActivity activity){
		this.activity = activity;
	}

	final NewDailyReportActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.example.wqvoiceplugin.begin_of_speech"
				.equals(intent.getAction())) {
			Log.e("MSC",
					"BEGIN_OF_SPEECH:com.example.wqvoiceplugin.begin_of_speech|||time"
							+ new Date().getTime());
			activity.voiceStateText.setText(activity.getString(R.string.label_daily_41));
			SurfaceHolder sh = activity.voiceWaveView.getHolder();
			// This locks the whole surface with no dirty rect. A null canvas, which means the
			// surface is not available, skips the clearing.
			Canvas canvas = sh.lockCanvas();
			if (canvas != null) {
				canvas.drawColor(Color.WHITE);
				activity.voiceWaveView.getHolder().unlockCanvasAndPost(canvas);
			}

			// The hint is hidden only if it is not already gone.
			if (activity.recordHintView.getVisibility() != View.GONE) {
				activity.recordHintView.setVisibility(View.GONE);
			}
		} else if ("com.example.wqvoiceplugin.end_of_speech"
				.equals(intent.getAction())) {
			Log.e("MSC",
					"END_OF_SPEECH:com.example.wqvoiceplugin.end_of_speech|||time"
							+ new Date().getTime());
			activity.voiceStateText.setText(activity.getString(R.string.label_daily_42));
			// The record button stays unclickable until an error or a parsed result broadcast
			// arrives.
			activity.recordButton.setClickable(false);

			// 获取LockCanvas对象
			SurfaceHolder sh = activity.voiceWaveView.getHolder();
			// The dirty rect spans the whole view, so the white rectangle clears the entire wave
			// area.
			Rect rect = new Rect(0, 0, activity.voiceWaveView.getWidth(),
					activity.voiceWaveView.getHeight());
			Canvas canvas = sh.lockCanvas(rect);
			if (canvas != null) {
				// 清除画布,使用白色填充画布上;
				Paint pp = new Paint();
				pp.setColor(Color.WHITE);
				canvas.drawRect(rect, pp);
				activity.voiceWaveView.getHolder().unlockCanvasAndPost(canvas);
				// The hint is shown again only when a canvas was obtained.
				activity.recordHintView.setVisibility(View.VISIBLE);

			}
		} else if ("com.example.wqvoiceplugin.error"
				.equals(intent.getAction())) {
			Log.e("MSC", "ERROR:com.example.wqvoiceplugin.error|||time"
					+ new Date().getTime());
			activity.voiceStateText.setText(activity.getString(R.string.label_daily_43));
			// 设置button
			activity.recordButton.setClickable(true);

			// 获取LockCanvas对象
			SurfaceHolder sh = activity.voiceWaveView.getHolder();
			Rect rect = new Rect(0, 0, activity.voiceWaveView.getWidth(),
					activity.voiceWaveView.getHeight());
			Canvas canvas = sh.lockCanvas(rect);
			if (canvas != null) {
				// 清除画布,使用白色填充画布上;
				Paint pp = new Paint();
				pp.setColor(Color.WHITE);
				canvas.drawRect(rect, pp);
				activity.voiceWaveView.getHolder().unlockCanvasAndPost(canvas);
				activity.recordHintView.setVisibility(View.VISIBLE);

			}

		} else if ("com.example.wqvoiceplugin.parser_result"
				.equals(intent.getAction())) {
			Log.e("MSC",
					"PARSER_RESULT:com.example.wqvoiceplugin.parser_result|||info:"
							+ intent.getStringExtra("result")
							+ "|||time"
							+ new Date().getTime());

			// 文字回调
			String str = activity.contentEdit.getText().toString();

			// The whole text is rebuilt: the plain text of contentEdit plus the result is rendered
			// with smileys at a 0.6 scale and replaces the content. For example, "ok" plus " done"
			// becomes "ok done". Emoji codes already in the text are rendered again along with the
			// new text.
			activity.contentEdit.setText(DailySmileUtils.getSmiledText(activity, str
					+ intent.getStringExtra("result"), 0.6f));
			// The cursor moves to the end wherever it was before, because the result is always
			// appended at the end.
			activity.contentEdit.setSelection(activity.contentEdit.length());
			activity.voiceStateText.setText(activity.getString(R.string.label_daily_43));
			// 设置button
			activity.recordButton.setClickable(true);

			// 获取LockCanvas对象
			SurfaceHolder sh = activity.voiceWaveView.getHolder();
			Rect rect = new Rect(0, 0, activity.voiceWaveView.getWidth(),
					activity.voiceWaveView.getHeight());
			// The same clearing as for an error: the wave area is whitened and the hint is shown
			// only if a canvas was obtained.
			Canvas canvas = sh.lockCanvas(rect);
			if (canvas != null) {
				// 清除画布,使用白色填充画布上;
				Paint pp = new Paint();
				pp.setColor(Color.WHITE);
				canvas.drawRect(rect, pp);
				activity.voiceWaveView.getHolder().unlockCanvasAndPost(canvas);
				activity.recordHintView.setVisibility(View.VISIBLE);

			}
		} else if ("com.example.wqvoiceplugin.volume".equals(intent
				.getAction())) {
			// Each volume reading, defaulting to 0, is added to volumeList, and the whole list is
			// redrawn. waveAngle drops by 3 and wraps: for example, 3 becomes 0 and is then reset
			// to 360.
			activity.volumeList.add(intent.getIntExtra("result", 0));
			activity.drawVolumeWave(activity.volumeList);
			activity.waveAngle -= 3;
			if (activity.waveAngle <= 0) {
				activity.waveAngle = 360;
			}
		} else {
			// Any other action is only logged, with no UI change.
			Log.e("MSC", "else|||info:" + intent.getAction());
		}
	}	
}
