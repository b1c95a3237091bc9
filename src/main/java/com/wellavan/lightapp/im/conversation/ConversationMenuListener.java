/*
 * Handles swipe-menu taps on MainConversationFragment's list: index 0 toggles pinning and index 1
 * deletes. Four fixed target ids are pinned through the owner's set and clear methods, with their
 * pin state read from ImSettings' blocked-chat list. All other conversations use RongIM's top
 * flag.
 */
package com.wellavan.lightapp.im.conversation;

import com.wellavan.lightapp.im.utils.ImSettings;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;

import swipemenulistview.SwipeMenu;
import swipemenulistview.SwipeMenuListView;

/**
 * 
 * @Desc: 侧滑菜单点击事件监听器
 */
class ConversationMenuListener implements SwipeMenuListView.OnMenuItemClickListener {
	
	final MainConversationFragment owner;
	
	ConversationMenuListener(MainConversationFragment context) { owner = context; }
	
	@Override
	public boolean onMenuItemClick(int position,
			SwipeMenu menu,
			int index) {
		try {
			UIConversation uiConversation = owner.adapter
					.getItem(position);
			switch (index) {
			case 0:
				// Ordinary conversations flip RongIM's top flag from isTop, with no callback.
				if (!uiConversation.getConversationTargetId().equals(
						"xiaomishu_chatid")
						&& !uiConversation.getConversationTargetId().equals("daibanrenwu_chatid")
						&& !uiConversation.getConversationTargetId().equals("tongzhigonggao_chatid")
						&& !uiConversation.getConversationTargetId().equals("kefuchannelimid_543448"))
					RongIM.getInstance().setConversationToTop(uiConversation.getConversationType(),
							uiConversation.getConversationTargetId(),
							!uiConversation.isTop(), null);
				else {
					if (ImSettings.getInstance(owner.getContext())
							.isBlockedChat(uiConversation.getConversationTargetId()))
						owner.clearConversationTop(position);
					else
						owner.setConversationTop(position);
				}
				// Refreshes the menu item's view after either pinning path.
				menu.getMenuItem(index).updateView();
					break;
				case 1:
					// The owner drops the conversation from its own list first, then RongIM
					// removes it with a null callback.
					owner.deleteConversation2(uiConversation);
					RongIM.getInstance().removeConversation(uiConversation
						.getConversationType(), uiConversation.getConversationTargetId(),null);
					break;
			}
		} catch (Exception e) {}
		return false;
	}
}
