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
	private String time;

	public ImNoticeMessage() {
	}

	public ImNoticeMessage(String id, String targetId, String title, String content, String status, String time) {
		this.id = id;
		this.targetId = targetId;
		this.title = title;
		this.content = content;
		this.status = status;
		this.time = time;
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
}
