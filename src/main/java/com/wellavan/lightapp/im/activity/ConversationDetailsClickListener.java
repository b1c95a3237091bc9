/*
 * Opens the group details screen for the current conversation, passing the conversation's target
 * id as the group id and sliding the new screen in from the right.
 */
package com.wellavan.lightapp.im.activity;

import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;

/**
 * 会话查看详情点击效果类
 */
class ConversationDetailsClickListener implements View.OnClickListener {
	private final RcConversationActivity activity;

	ConversationDetailsClickListener(RcConversationActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.context, GroupDetailsActivity.class).putExtra("groupId", activity.targetId));
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
