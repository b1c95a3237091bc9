/*
 * Turns a tap in the search results into opening that conversation through the kit, taking type,
 * target id and title from the adapter's UIConversation.
 */
package com.wellavan.lightapp.im.activity;

import android.view.View;
import android.widget.AdapterView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;

/**
 * Opens the conversation of the tapped result. Positions count the list's header row.
 */
class ResultItemClickListener implements AdapterView.OnItemClickListener {
	final ChatHistorySearchActicity activity;

	ResultItemClickListener(ChatHistorySearchActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With one header, position 3 becomes item 2; a header tap (index -1) or a footer tap past
		// the last item returns without action.
		int index = position - activity.resultList.getHeaderViewsCount();
		if (index < 0 || index >= activity.adapter.getCount()) {
			return;
		}
		UIConversation conversation = activity.adapter.getItem(index);
		RongIM.getInstance().startConversation(activity, conversation.getConversationType(),
				conversation.getConversationTargetId(), conversation.getUIConversationTitle());
	}
}
