/*
 * Orders UIConversation items with pinned ones first, then the newest first by
 * getUIConversationTime.
 */
package com.wellavan.lightapp.im.conversation;

import io.rong.imkit.model.UIConversation;

import java.util.Comparator;

/**
 * 会话比较器
 */
class ConversationComparator implements Comparator {
	
	final MainConversationFragment owner;
	
	ConversationComparator(MainConversationFragment context) {owner = context; }

	public int compareConversations(UIConversation uiconversation, UIConversation uiconversation1) {
		// Starts at 1, so the one case not handled below (second pinned, first not) puts the first
		// item after. For example, two unpinned items with times 200 and 100 give -1, and equal
		// times give 0.
		byte result = 1;
		if (!uiconversation1.isTop() || uiconversation.isTop())
			if (!uiconversation1.isTop() && uiconversation.isTop())
				result = -1;
			else if (uiconversation.getUIConversationTime() == uiconversation1.getUIConversationTime())
				result = 0;
			else if (uiconversation1.getUIConversationTime() <= uiconversation.getUIConversationTime())
				result = -1;
		return result;
	}

	@Override
	public int compare(Object obj, Object obj2) {
		return compareConversations((UIConversation) obj, (UIConversation) obj2);
	}
}
