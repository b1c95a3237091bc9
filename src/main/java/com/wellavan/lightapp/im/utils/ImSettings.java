/*
 * Stores per-user chat preferences in app settings as comma-joined strings keyed by the user id,
 * and reads them back into lists. Each add or remove reads the whole list, changes it and writes
 * it back. Nothing is cached in memory, so every call sees the latest saved value.
 */
package com.wellavan.lightapp.im.utils;

import android.content.Context;
import android.text.TextUtils;

import com.welmerex.gaea.client.printer.AppHelper;
import com.wellavan.base.login.mainview.LoginSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Chat settings of the logged-in user, kept in the app settings: two lists of conversation target
 * ids, the blocked list (the conversation list pins these rows to the top) and the pinned list.
 */
public class ImSettings {
	private static ImSettings instance = null;

	private Context context;

	private ImSettings(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ImSettings getInstance(Context context) {
		if (instance == null) {
			instance = new ImSettings(context);
		}
		return instance;
	}

	public boolean isBlockedChat(String targetId) {
		return readList("im_blocked_chats").contains(targetId);
	}

	public void addBlockedChat(String targetId) {
		addToList("im_blocked_chats", targetId);
	}

	public void removeBlockedChat(String targetId) {
		removeFromList("im_blocked_chats", targetId);
	}

	public boolean isPinnedChat(String targetId) {
		return readList("im_pinned_chats").contains(targetId);
	}

	public void addPinnedChat(String targetId) {
		addToList("im_pinned_chats", targetId);
	}

	public void removePinnedChat(String targetId) {
		removeFromList("im_pinned_chats", targetId);
	}

	/**
	 * Prefixing the user id, for example "42_im_pinned_chats", keeps one user's lists apart from
	 * the next user's on the same device.
	 */
	private String key(String name) {
		return LoginSettings.getInstance().getUserId(context) + "_" + name;
	}

	/**
	 * An unset or empty value gives an empty list, not a list holding one empty string. The ids go
	 * into a fresh ArrayList so callers can add and remove, which the fixed-size Arrays.asList
	 * view would not allow.
	 */
	private List<String> readList(String name) {
		String value = AppHelper.getString2(context, key(name), "");
		List<String> ids = new ArrayList<String>();
		if (!TextUtils.isEmpty(value)) {
			ids.addAll(Arrays.asList(value.split(",")));
		}
		return ids;
	}

	private void addToList(String name, String targetId) {
		List<String> ids = readList(name);
		// An id already in the list is skipped, and then nothing is written.
		if (!ids.contains(targetId)) {
			ids.add(targetId);
			AppHelper.saveString(context, key(name), TextUtils.join(",", ids));
		}
	}

	private void removeFromList(String name, String targetId) {
		List<String> ids = readList(name);
		// remove drops the first match and returns false when the id is absent, so a missing id
		// causes no write.
		if (ids.remove(targetId)) {
			AppHelper.saveString(context, key(name), TextUtils.join(",", ids));
		}
	}

	/**
	 * Whether voice messages play through the speaker (on unless the user turned it off).
	 */
	public boolean isSpeakerEnabled() {
		// Any stored value other than "0" counts as on, including a missing key, which reads as
		// "1".
		return !"0".equals(AppHelper.getString2(context, key("im_speaker"), "1"));
	}
}
