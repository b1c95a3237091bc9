/*
 * Parses the reply to request 2, the code PushSendThread uses to pick this class: top-level code
 * and message, then counts, titles and contents from data, and three lists of ImNoticeMessage
 * built by readMessages. Counts default to "0" both before parsing and when a key is missing, and
 * titles and contents default to empty strings. The lists are never cleared, so reusing an
 * instance appends to them.
 */
package com.wellavan.lightapp.xgpush.net.message;

import com.wellavan.base.db.imnotice.ImNoticeMessage;
import com.wellavan.compons.settings.Setting;
import com.wellavan.lightapp.im.ImConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 通知未读数：日报提醒与评论数、待办和通知公告的数量及最新一条，以及管理助手、团队、小秘书的新消息
 */
public class PushNoticeResponse extends Setting {
	public String code;
	public String message;
	public String reminderCount = "0";
	public String commentCount = "0";
	public String todoCount = "0";
	public String todoTitle = "";
	public String todoContent = "";
	public String announcementCount = "0";
	public String announcementTitle = "";
	public String announcementContent = "";
	public ArrayList<ImNoticeMessage> assistantMessages = new ArrayList<ImNoticeMessage>();
	public ArrayList<ImNoticeMessage> teamMessages = new ArrayList<ImNoticeMessage>();
	public ArrayList<ImNoticeMessage> secretaryMessages = new ArrayList<ImNoticeMessage>();

	public PushNoticeResponse() {
		super(2);
	}

	@Override
	public boolean accepts(String respBody) {
		try {
			JSONObject body = new JSONObject(respBody);
			code = body.optString("code");
			message = body.optString("message");
			JSONObject data = body.optJSONObject("data");
			// Without a data object, every field keeps its default and the lists stay empty, yet
			// accepts still returns true.
			if (data != null) {
				reminderCount = data.optString("reminder_count", "0");
				commentCount = data.optString("comment_count", "0");
				todoCount = data.optString("todo_count", "0");
				todoTitle = data.optString("todo_title");
				todoContent = data.optString("todo_content");
				announcementCount = data.optString("announcement_count", "0");
				announcementTitle = data.optString("announcement_title");
				announcementContent = data.optString("announcement_content");
				readMessages(data.optJSONArray("assistant"), ImConstants.assistantId, assistantMessages);
				readMessages(data.optJSONArray("team"), ImConstants.teamId, teamMessages);
				readMessages(data.optJSONArray("secretary"), ImConstants.secretaryId, secretaryMessages);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Fills list from array and tags each message with targetId; a null array adds nothing.
	 */
	private void readMessages(JSONArray array, String targetId, ArrayList<ImNoticeMessage> list) {
		if (array == null) {
			return;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			// Entries that are not JSON objects are skipped rather than failing the parse.
			if (item == null) {
				continue;
			}
			ImNoticeMessage msg = new ImNoticeMessage();
			msg.setId(item.optString("id"));
			msg.setTargetId(targetId);
			msg.setTitle(item.optString("title"));
			msg.setContent(item.optString("content"));
			msg.setTime(item.optString("time"));
			// The single time value fills both time and sendTime, and every message starts with
			// status "0".
			msg.setSendTime(item.optString("time"));
			msg.setStatus("0");
			list.add(msg);
		}
	}
}
