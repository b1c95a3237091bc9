/*
 * Forwards a span click from SpanUtil to the owning BaseSelectViewNew_vertical, which handles it
 * in onSpanClick.
 */
package com.wellavan.lightapp.view;

import com.welmerex.gaea.client.printer.SpanUtil;

class BaseSelectViewCallback implements SpanUtil.SpanClickListener{
	private final BaseSelectViewNew_vertical selectView;

	BaseSelectViewCallback(BaseSelectViewNew_vertical selectView) {
		super();
		this.selectView = selectView;
	}
	public void onClick() {
		selectView.onSpanClick();
	}
}
