/*
 * A notice message for list display. It adds a checked flag and keeps its own text field, which
 * replaces the inherited text accessors.
 */
package com.wellavan.lightapp.im.domain;

import com.wellavan.base.db.imnotice.ImNoticeMessage;

public class ImNoticeItem extends ImNoticeMessage {
	
	/**
	 * 表示当前item是否被勾选
	 */
	public boolean checked = false;
	
	private String text = "";
	
	
	@Override
	public String getText() {
		return text;
	}

	@Override
	public void setText(String text) {
		this.text = text;
	}
	
	
}
