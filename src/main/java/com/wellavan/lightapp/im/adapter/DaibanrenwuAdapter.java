/*
 * Adds nothing to ImTaskListAdapter but its own type name; the nested listener interface only
 * extends the parent's, so code can name DaibanrenwuAdapter.OnSelectedCountListener.
 */
package com.wellavan.lightapp.im.adapter;

import android.content.Context;

import com.wellavan.lightapp.im.domain.ImNoticeItem;

import java.util.List;

/**
 * The rows of the todo list: task notices, with the selection mode of ImTaskListAdapter.
 */
public class DaibanrenwuAdapter extends ImTaskListAdapter {
	public interface OnSelectedCountListener extends ImTaskListAdapter.OnSelectedCountListener {
	}

	public DaibanrenwuAdapter(Context context, List<ImNoticeItem> items) {
		super(context, items);
	}
}
