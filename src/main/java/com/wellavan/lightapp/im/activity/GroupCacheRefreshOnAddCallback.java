/*
 * Success callback used after members are added: once the group list is fetched again, the chat
 * kit's cached group info is rebuilt from the local group record. Prepare, failure and cancel do
 * nothing.
 */
package com.wellavan.lightapp.im.activity;

import android.net.Uri;

import com.wellavan.base.callback.RequestCallback;
import com.wellavan.base.db.im.RongYunGroupManager;
import com.wellavan.lightapp.im.utils.MessageUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

class GroupCacheRefreshOnAddCallback implements RequestCallback {
	final GroupDetailsHandler owner;

	@Override
	public void onPrepare(Object obj) {
	}

	@Override
	public void onSuccess(Object obj) {
		// Uses the display name with a null fallback and the same fixed drawable URI as the other
		// cache callback.
		RongIM.getInstance().refreshGroupInfoCache(new Group(owner.activity.groupId, MessageUtils.getGroupDisplayName(RongYunGroupManager.getInstance().getGroupOfCurrentUser(owner.activity.groupId), null), Uri.parse("drawable://2131165939")));
		
	}

	@Override
	public void onFailure(Object obj) {
	}

	@Override
	public void onCancel(Object obj) {
	}

	GroupCacheRefreshOnAddCallback(GroupDetailsHandler owner) {
		this.owner = owner;
	}
}
