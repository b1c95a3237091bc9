/*
 * Intercepts the @-mention trigger in the chat input and opens the contact picker for the given
 * group, with a slide-in animation.
 */
package com.wellavan.lightapp.im.activity;

import android.content.Intent;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.im.contactlist.AtActivity;

import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imlib.model.Conversation;

class ConversationMentionInputListener implements IMentionedInputListener {
	final RcConversationActivity activity;

	@Override
	public boolean onMentionedInput(Conversation.ConversationType arg0, String groupId) {
		Intent intent = new Intent(activity.context, AtActivity.class);
		intent.putExtra("groupId", groupId);  
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		// Returning true tells the chat kit that this listener has handled the mention input.
		return true;
	}

	ConversationMentionInputListener(RcConversationActivity activity) {
		this.activity = activity;
	}
}
