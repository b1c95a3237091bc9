/*
 * Fills MainConversationFragment's adapter with fixed entries, then sorts and refreshes it. The
 * getKefuConversation entry is added only while ExmobiApp.chatLoggedIn is set. The notice,
 * assistant, to-do and getWq365Conversation entries follow in that order. Each entry is skipped
 * when its getter returns null.
 */
package com.wellavan.lightapp.im.conversation;

import com.welmerex.gaea.client.base.ExmobiApp;

import io.rong.imkit.model.UIConversation;

/**
 * 
 * @Desc: 会话加载异步器
 */
class ConversationLoader implements Runnable {
	
	final MainConversationFragment owner;
	
	ConversationLoader(MainConversationFragment context) { owner = context; }
	
	@Override
	public void run() {
		UIConversation conversation;
		// Any exception is printed and swallowed, so entries added before it stay in the adapter
		// unsorted, and notifyDataSetChanged is never reached.
		try {
			if(ExmobiApp.chatLoggedIn) {
				// kefuEnabled is set to true before the conversation is fetched, even when that
				// getter then returns null.
				owner.kefuEnabled = true;
				conversation = owner.getKefuConversation();
				if (conversation != null) {
					owner.adapter.add(conversation);
				}
			}

			//获取通知
			conversation = owner.getNotifyConversation();
			if (conversation != null) {
				owner.adapter.add(conversation);
			}
			
			//获取小秘书
			conversation = owner.getSecretaryConversation();
			if (conversation != null) {
				owner.adapter.add(conversation);
			}
			
			//获取待办事项
			conversation = owner.getTodoConversation();
			if (conversation != null) {
				owner.adapter.add(conversation);
			}
			
			conversation = owner.getWq365Conversation();
			if(conversation!=null){
                owner.adapter.add(conversation);
            }
			owner.sortConversations();
			owner.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
