/*
 * Receives voice plugin broadcasts for the template screen and drives its voice UI according to
 * the action string. Speech start shows the listening text, whitens the wave surface and hides the
 * record hint. Speech end makes the record button unclickable, while an error or a parsed result
 * makes it clickable again. Speech end, error and parsed result all clear the wave area and show
 * the hint again. A parsed result is also appended to the focused text view, and each volume
 * broadcast extends and redraws the wave.
 */
package com.wellavan.lightapp.dailyreport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.util.DailySmileUtils;
import com.wellavan.lightapp.dailyreport.view.DailyMultilineTextView;

class TempletVoiceReceiver extends BroadcastReceiver {
	
	TempletVoiceReceiver(NewDailyTempletActivity activity){
		this.activity = activity;
	}

	final NewDailyTempletActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		// This branch locks the whole surface with no dirty rect, unlike the later branches.
		if ("com.example.wqvoiceplugin.begin_of_speech".equals(intent.getAction())) {
			activity.voiceStateText.setText(activity.getString(R.string.label_daily_41));
			SurfaceHolder sh =  activity.voiceWaveView.getHolder();
			Canvas canvas = sh.lockCanvas();
			// lockCanvas returns null when the surface is not available, and then the drawing is
			// skipped.
			if (canvas != null) {
				//清除画布,使用白色来填充画布;
				canvas.drawColor(Color.WHITE);
				activity.voiceWaveView.getHolder().unlockCanvasAndPost(canvas);
			}
			
			// The hint is hidden only if it is not already gone.
			if(activity.recordHintView.getVisibility() != View.GONE){
				activity.recordHintView.setVisibility(View.GONE);
			}
		} else if ("com.example.wqvoiceplugin.end_of_speech".equals(intent.getAction())) {
			activity.voiceStateText.setText(activity.getString(R.string.label_daily_42));
			// The record button stays unclickable until an error or a parsed result broadcast
			// arrives.
			activity.recordButton.setClickable(false);
			
			//获取LockCanvas对象 
	        SurfaceHolder sh =  activity.voiceWaveView.getHolder(); 
	        // The dirty rect spans the whole view, so the white rectangle drawn into it clears the
	        // entire wave area.
	        Rect rect = new Rect(0, 0, activity.voiceWaveView.getWidth(), activity.voiceWaveView.getHeight());
	        Canvas canvas = sh.lockCanvas(rect);
	        if (canvas != null) {
				//清除画布,使用白色填充画布上；
				Paint pp = new Paint();   
				pp.setColor(Color.WHITE);
				canvas.drawRect(rect, pp);
				activity.voiceWaveView.getHolder().unlockCanvasAndPost(canvas);
				// The hint is shown again only when a canvas was obtained.
				activity.recordHintView.setVisibility(View.VISIBLE);
		         
	         }
		} else if ("com.example.wqvoiceplugin.error".equals(intent.getAction())) {
			activity.voiceStateText.setText(activity.getString(R.string.label_daily_43));
			//设置button
			activity.recordButton.setClickable(true);
			
			//获取LockCanvas对象 
			SurfaceHolder sh =  activity.voiceWaveView.getHolder(); 
			Rect rect = new Rect(0, 0, activity.voiceWaveView.getWidth(), activity.voiceWaveView.getHeight());
			// The same clearing as at speech end, but here the record button has just been made
			// clickable again.
			Canvas canvas = sh.lockCanvas(rect);
			if (canvas != null) {
				//清除画布,使用白色填充画布上；
				Paint pp = new Paint();   
				pp.setColor(Color.WHITE);
				canvas.drawRect(rect, pp);
				activity.voiceWaveView.getHolder().unlockCanvasAndPost(canvas);
				activity.recordHintView.setVisibility(View.VISIBLE);
			
			}
			
		} else if ("com.example.wqvoiceplugin.parser_result".equals(intent.getAction())) {
			// A result with no focused text view is dropped. The status text, record button and
			// wave area are reset either way.
			DailyMultilineTextView view = activity.getFocusedTextView();
			
			if (view != null) {
				view.getContent().toString();
				// The recognised text in the extra "result" is rendered with smileys at a 0.6
				// scale and appended. The cursor is then moved to the end of the content.
				view.appendText(DailySmileUtils.getSmiledText(activity, intent.getStringExtra("result"), 0.6f));
				view.setSelection(view.getContent().toString().length());
			}

			//文字回调
			activity.voiceStateText.setText(activity.getString(R.string.label_daily_43));
			//设置button
			activity.recordButton.setClickable(true);

			//获取LockCanvas对象
			SurfaceHolder sh =  activity.voiceWaveView.getHolder();
			Rect rect = new Rect(0, 0, activity.voiceWaveView.getWidth(), activity.voiceWaveView.getHeight());
			// Whether or not a text view had focus, the wave area is cleared and the hint is shown
			// again.
			Canvas canvas = sh.lockCanvas(rect);
			if (canvas != null) {
				//清除画布,使用白色填充画布上；
				Paint pp = new Paint();
				pp.setColor(Color.WHITE);
				canvas.drawRect(rect, pp);
				activity.voiceWaveView.getHolder().unlockCanvasAndPost(canvas);
				activity.recordHintView.setVisibility(View.VISIBLE);

			}
		} else if ("com.example.wqvoiceplugin.volume".equals(intent.getAction())) {
			// Each volume reading, defaulting to 0, is added to volumeList, and the whole list is
			// redrawn. waveAngle drops by 3 and wraps: for example, 3 becomes 0 and is then reset
			// to 360.
			activity.volumeList.add(intent.getIntExtra("result", 0));
			activity.drawVolumeWave(activity.volumeList);
			activity.waveAngle -= 3;
			if(activity.waveAngle <= 0){
				activity.waveAngle = 360;
			}
		} 
	}	
}
