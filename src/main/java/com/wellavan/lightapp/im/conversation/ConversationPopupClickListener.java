/*
 * Handles the two buttons of the long-press popup on MainConversationFragment: tv1 pins or unpins,
 * and tv2 deletes. RongIM pinning uses the conversation held by this listener. Every other action
 * reads the conversation and position from the owner's popupMenu. Every click ends by dismissing
 * owner.popupWindow.
 */
package com.wellavan.lightapp.im.conversation;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.im.utils.ImSettings;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;

/**
 * 
 * @Desc: 长按弹出菜单的点击事件监听器
 */
class ConversationPopupClickListener implements View.OnClickListener{
		
	final MainConversationFragment owner;
	final boolean supportTop;
	final UIConversation conversation;
	
	/**
	 * When supportTop is true, pinning goes through RongIM using the passed conversation. When false,
	 * the owner's popupMenu conversation and position are used instead.
	 */
	ConversationPopupClickListener(MainConversationFragment context, 
		boolean supportTop, 
		UIConversation uiConversation) {
		owner = context;
		this.supportTop = supportTop;
		conversation = uiConversation;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv1:
			if (supportTop)
				RongIM.getInstance().setConversationToTop(conversation
						.getConversationType(), conversation
						.getConversationTargetId(), (!conversation
						.isTop()), null);
			else {
				// Here the pin state comes from ImSettings' blocked-chat list for the popup's
				// conversation, so the choice between clearing and setting follows that list, not
				// isTop.
				if (ImSettings.getInstance(owner.getContext())
						.isBlockedChat(
								owner.popupMenu.getConversation().getConversationTargetId()))
					owner.clearConversationTop(owner.popupMenu.getPosition());
				else
					owner.setConversationTop(owner.popupMenu.getPosition());
			}
			break;
		case R.id.tv2:
			// Deletion always uses popupMenu's conversation, not the one passed to the
			// constructor. The owner's list is updated before RongIM removes it.
			UIConversation uiConversation = owner.popupMenu.getConversation();
			owner.deleteConversation2(uiConversation);
			RongIM.getInstance().removeConversation(uiConversation
					.getConversationType(), uiConversation
					.getConversationTargetId(), null);
			break;
		}
		// Runs after every click on this listener, including ids that match neither case.
		owner.popupWindow.dismiss();	
	}
}
