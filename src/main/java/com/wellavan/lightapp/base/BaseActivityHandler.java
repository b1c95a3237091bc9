/*
 * Handler that forwards every message to its activity's handleMessage, on the looper of the thread
 * that created it.
 */
package com.wellavan.lightapp.base;

import android.os.Handler;
import android.os.Message;

class BaseActivityHandler extends Handler {
	final WqBaseActivity activity;

	BaseActivityHandler(WqBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.handleMessage(msg);
	}
}
