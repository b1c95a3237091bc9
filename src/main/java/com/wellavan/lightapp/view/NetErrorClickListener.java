/*
 * Click handler that calls netErrorOptClick on the callback captured at construction; the callback
 * is called without a null check.
 */
package com.wellavan.lightapp.view;

import android.view.View;

/**
 * Hands a click on NoNetView's reload link to the screen's retry callback.
 */
class NetErrorClickListener implements View.OnClickListener {
	private final NoNetView.NetErrorCallback callback;

	NetErrorClickListener(NoNetView.NetErrorCallback callback) {
		this.callback = callback;
	}

	public void onClick(View v) {
		callback.netErrorOptClick();
	}
}
