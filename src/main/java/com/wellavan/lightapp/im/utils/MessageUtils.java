/*
 * Static helpers for chat screens. They build a display name for a stored group from its members,
 * run a background fetch of the user's groups whose reply returns through GroupListHandler, make a
 * one-line digest of a message and a list-style time label. Where no context is passed in, they
 * use the application from ExmobiApp.getInstance().
 */
package com.wellavan.lightapp.im.utils;

import android.content.Context;
import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.shennongke.client.R;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.wellavan.base.callback.RequestCallback;
import com.wellavan.base.db.im.RongYunGroup;
import com.wellavan.base.db.im.RongYunGroupManager;
import com.wellavan.base.db.im.RongYunGroupMember;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.im.net.RequestThread;
import com.wellavan.lightapp.im.net.message.GroupUserRequest;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;

import java.util.List;

public class MessageUtils {

	/**
	 * The group's own name, unless it is empty or the generic R.string.group text; then the names
	 * of its members joined by ",", e.g. "Li,Wang". A null group, or one with neither a name nor a
	 * known member name, gives defaultName.
	 */
	public static String getGroupDisplayName(RongYunGroup group, String defaultName) {
		if (group == null) {
			return defaultName;
		}
		Context context = ExmobiApp.getInstance();
		String groupName = group.getGroupName();
		// The generic R.string.group label is treated as no name at all, so such groups fall
		// through to their member names.
		if (!TextUtils.isEmpty(groupName) && !context.getString(R.string.group).equals(groupName)) {
			return groupName;
		}
		StringBuffer buff = new StringBuffer();
		List<RongYunGroupMember> members = RongYunGroupManager.getInstance().listMembersByGroupId(group.getGroupId());
		// A null member list ends the loop at once and gives defaultName. Members with no local
		// employee record, or with an empty name, are skipped.
		for (int i = 0; members != null && i < members.size(); i++) {
			ContactInfo contact = OfflineDataQuery.getInstance(context).findEmployee(members.get(i).getUserId());
			if (contact != null && !TextUtils.isEmpty(contact.name)) {
				buff.append(contact.name + ",");
			}
		}
		if (buff.length() == 0) {
			return defaultName;
		}
		// Drops the trailing comma, so "Li,Wang," becomes "Li,Wang".
		return buff.substring(0, buff.length() - 1);
	}

	/**
	 * Fetches the groups of the logged-in user; GroupUserResponse replaces the stored groups and
	 * members. callback may be null; otherwise onPrepare runs at once and onSuccess or onFailure
	 * later on the main thread, with the response.
	 */
	public static void fetchGroupList(RequestCallback callback) {
		Context context = ExmobiApp.getInstance();
		GroupUserRequest request = new GroupUserRequest(LoginSettings.getInstance().getToken(context),
				LoginSettings.getInstance().getUserId(context));
		if (callback != null) {
			// onPrepare runs on the caller's thread before the request thread starts, so it always
			// sees the request before any reply.
			callback.onPrepare(request);
		}
		// The callback may be null here; GroupListHandler then ignores the reply.
		new RequestThread(new GroupListHandler(callback), request).start();
	}

	/**
	 * The text a customer-service message shows in lists and notifications: a text message's
	 * text, a bracketed word for pictures, voice, video, locations and files, and "" for any
	 * other kind (command messages), which the lists do not show. withSender puts "from: " in
	 * front.
	 */
	public static String getMessageDigest(Message message, Context context, boolean withSender) {
		String digest;
		switch (message.getType()) {
		case TXT:
			// The cast relies on a TXT message carrying an EMTextMessageBody.
			digest = ((EMTextMessageBody) message.body()).getMessage();
			break;
		case IMAGE:
			digest = context.getString(R.string.im_digest_picture);
			break;
		case VOICE:
			digest = context.getString(R.string.im_digest_voice);
			break;
		case VIDEO:
			digest = context.getString(R.string.im_digest_video);
			break;
		case LOCATION:
			digest = context.getString(R.string.im_digest_location);
			break;
		case FILE:
			digest = context.getString(R.string.im_digest_file);
			break;
		default:
			// Returns "" at once, so withSender never adds a sender to a skipped kind.
			return "";
		}
		return withSender ? message.from() + ": " + digest : digest;
	}

	/**
	 * How a notice's time reads in a list: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm"
	 * this year, "yyyy-MM-dd HH:mm" before.
	 */
	public static String formatMessageTime(java.util.Date time, Context context) {
		java.util.Calendar now = java.util.Calendar.getInstance();
		java.util.Calendar then = java.util.Calendar.getInstance();
		then.setTime(time);
		String clock = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.CHINA).format(time);
		// The year is compared first, so the day-of-year subtraction below only ever compares days
		// within one calendar year.
		if (now.get(java.util.Calendar.YEAR) != then.get(java.util.Calendar.YEAR)) {
			return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(time);
		}
		// Example: today is day 120 and the notice is from day 119, so days is 1 and the text is
		// the im_yesterday string plus " 14:05".
		int days = now.get(java.util.Calendar.DAY_OF_YEAR) - then.get(java.util.Calendar.DAY_OF_YEAR);
		if (days == 0) {
			return clock;
		}
		if (days == 1) {
			return context.getString(R.string.im_yesterday) + " " + clock;
		}
		// Any other count lands here: two or more days back, or a negative count for a later day
		// of this year.
		return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.CHINA).format(time);
	}
}
