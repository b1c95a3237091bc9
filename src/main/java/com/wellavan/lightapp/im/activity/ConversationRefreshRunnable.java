/*
 * Task that calls back into the conversation activity to redraw its view, holding nothing but the
 * activity reference.
 */
package com.wellavan.lightapp.im.activity;

class ConversationRefreshRunnable implements Runnable {
	final RcConversationActivity activity;

	@Override
	public void run() {
		activity.refreshView();
	}

	ConversationRefreshRunnable(RcConversationActivity activity) {
		this.activity = activity;
	}
}
