/*
 * Touch listener for the filter edit screen that never consumes events: onTouch returns false, so
 * the view's normal touch handling still runs.
 */
package com.wellavan.lightapp.kehu;

import android.view.MotionEvent;
import android.view.View;

/** 响应触摸事件的空监听器 */
class EmptyTouchListener implements View.OnTouchListener{

	final CMFilterEditActivity activity;
	EmptyTouchListener(CMFilterEditActivity a){
		activity=a;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
