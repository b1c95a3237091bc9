/*
 * Forwards the error view's retry click to the activity's retrySubmit, reached through the
 * handler.
 */
package com.wellavan.lightapp.kaoqin;

import com.wellavan.lightapp.view.NoNetView;

class NoNetRetryListener3 implements NoNetView.NetErrorCallback {
	final KaoQinHandler handler;
	NoNetRetryListener3(KaoQinHandler hand) {
		this.handler = hand;
	}
	@Override
	public void netErrorOptClick() {
		this.handler.activity.retrySubmit();
	}
}
