/*
 * Hides the new-comment badge and then, only when commentIndex is not negative, selects the
 * comment channel and refreshes it.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.View;

/**
 * 点击新评论提示：打开评论频道并刷新。
 */
class CommentCountListener implements View.OnClickListener {
	final ChannelHomeView owner;

	CommentCountListener(ChannelHomeView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.hideCommentCount();
		if (owner.commentIndex >= 0) {
			owner.selectFragment(owner.commentIndex);
			owner.refreshFragmentData(true);
		}
	}
}
