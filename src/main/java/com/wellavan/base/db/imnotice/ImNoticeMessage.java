/*
 * Holds one message of a system conversation: stored fields from id through url, and five display
 * fields that are set after the message is built. Every value, times and status included, is a
 * String that is never parsed here. The two constructors differ only in how many stored fields
 * they fill, and getRichContent returns content with no change.
 */
package com.wellavan.base.db.imnotice;

/**
 * 系统会话中的一条消息。targetId 为所属会话，status "1" 为已读
 */
public class ImNoticeMessage {
	private String id;
	private String targetId;
	private String title;
	private String content;
	private String status;
	/**
	 * One of three separate time strings (with sendTime and createTime); none is compared or
	 * parsed here.
	 */
	private String time;
	private String userId;
	private String type;
	private String sendTime;
	private String createTime;
	private String url;

	public ImNoticeMessage() {
	}

	/**
	 * Sets only the six core fields, leaving userId, type, sendTime, createTime, url and all
	 * display fields null.
	 */
	public ImNoticeMessage(String id, String targetId, String title, String content, String status, String time) {
		this.id = id;
		this.targetId = targetId;
		this.title = title;
		this.content = content;
		this.status = status;
		this.time = time;
	}

	public ImNoticeMessage(String id, String targetId, String title, String content, String status, String time,
			String userId, String type, String sendTime, String createTime, String url) {
		// Chaining keeps the six core fields set in one place, so a change there reaches both
		// constructors.
		this(id, targetId, title, content, status, time);
		this.userId = userId;
		this.type = type;
		this.sendTime = sendTime;
		this.createTime = createTime;
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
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

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	// Not stored: filled by whoever builds the message for a list (push target and extra, sender
	// name and department, and the text a task row shows).
	private String target;
	private String extra;
	private String name;
	private String department;
	private String text;

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	/** The content as rich text: the plain content. */
	public String getRichContent() {
		// Returns the same String as getContent, so any markup in content passes through
		// unchanged.
		return content;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
