/*
 * Request callback for the conversation title in which only failure does any work: it rebuilds the
 * title from local data and then loads the conversation. Prepare, success and cancel are empty.
 */
package com.wellavan.lightapp.im.activity;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.callback.RequestCallback;
import com.wellavan.base.db.im.RongYunGroup;
import com.wellavan.base.db.im.RongYunGroupManager;
import com.wellavan.lightapp.im.utils.MessageUtils;

import io.rong.imlib.model.Conversation;

class ConversationTitleCallback implements RequestCallback {
	final RcConversationActivity activity;

	@Override
	public void onPrepare(Object arg0) {
	}

	@Override
	public void onSuccess(Object obj) {
	}

	/**
	 * 远程查询群相关信息失败，则放回数据库中查出，显示可用内容
	 */
	@Override
	public void onFailure(Object obj) {
		if (activity.conversationType.equals(Conversation.ConversationType.GROUP)) {//群聊
			RongYunGroup group = RongYunGroupManager.getInstance().getGroupOfCurrentUser(activity.targetId);
			activity.title = MessageUtils.getGroupDisplayName(group, activity.getString(R.string.group));
			// Appends the locally stored member count, e.g. a group shown as Sales with 5 member
			// rows becomes "Sales(5)".
			activity.title = activity.title + "(" + RongYunGroupManager.getInstance().countMembersByGroupId(activity.targetId) + ")";
			
			// The conversation is loaded only after the title is set, in both branches.
			activity.loadConversation(activity.conversationType, activity.targetId);
		}else {// 私聊
			// For a private chat the title comes from the "title" query parameter of the intent's
			// data URI, so the activity must have been started with such a URI.
			activity.title = activity.getIntent().getData().getQueryParameter("title");
			activity.loadConversation(activity.conversationType, activity.targetId);
		}
	}
	

	@Override
	public void onCancel(Object arg0) {
		
	}

	ConversationTitleCallback(RcConversationActivity activity) {
		this.activity = activity;
	}
}
