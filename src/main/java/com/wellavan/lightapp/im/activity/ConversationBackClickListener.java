/*
 * Back button for the conversation screen that runs the activity's own back handling, so it acts
 * like the system back key.
 */
package com.wellavan.lightapp.im.activity;

import android.view.View;

class ConversationBackClickListener implements View.OnClickListener {
	private final RcConversationActivity activity;

	ConversationBackClickListener(RcConversationActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
