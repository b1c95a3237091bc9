/*
 * Process-wide singleton. Its reset clears per-user chat state: it empties the ImClient target id
 * list and sets each ImConstants string back to the empty string rather than null.
 */
package com.wellavan.lightapp.im.utils;

import android.content.Context;

import com.wellavan.lightapp.im.ImConstants;
import com.wellavan.lightapp.im.domain.ImClient;

/**
 * Chat session of the logged-in user. reset runs on logout (ExmobiApp.logout2) so that the next
 * user does not see the previous user's open conversations, search text, draft or group.
 */
public class ImSessionManager {
	private static ImSessionManager instance = null;

	private Context context;

	private ImSessionManager(Context context) {
		// Only the application context is kept, because the singleton outlives any activity that
		// first asks for it.
		this.context = context.getApplicationContext();
	}

	/**
	 * The first caller's context fixes the instance, and later context arguments are ignored.
	 */
	public static synchronized ImSessionManager getInstance(Context context) {
		if (instance == null) {
			instance = new ImSessionManager(context);
		}
		return instance;
	}

	public void reset() {
		ImClient.getInstance().forContext(context).getTargetIds().clear();
		ImConstants.searchText = "";
		ImConstants.draftText = "";
		ImConstants.groupName = "";
		ImConstants.groupId = "";
		ImConstants.nickname = "";
		ImConstants.avatarUrl = "";
		ImConstants.phone = "";
		ImConstants.lastMessage = "";
	}
}
