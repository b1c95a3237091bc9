/*
 * Holds one system conversation row for one user: its type, target id, display name and search
 * key, plus an unread count. Fields are plain values with no checks, so whatever the caller sets
 * is stored as given.
 */
package com.wellavan.base.db.imnotice;

/**
 * 消息列表中的系统会话（管理助手、团队、小秘书、待办工作、通知公告）及其未读数
 */
public class IMNotice {
	private String userId;
	private String type;
	private String targetId;
	private String displayName;
	private String searchKey;
	/**
	 * A primitive int, so it is never null and starts at 0 with the empty constructor; nothing
	 * here stops a negative value.
	 */
	private int unreadCount;

	public IMNotice() {
	}

	public IMNotice(String userId, String type, String targetId, String displayName, String searchKey, int unreadCount) {
		this.userId = userId;
		this.type = type;
		this.targetId = targetId;
		this.displayName = displayName;
		this.searchKey = searchKey;
		this.unreadCount = unreadCount;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getSearchKey() {
		return searchKey;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}
}
