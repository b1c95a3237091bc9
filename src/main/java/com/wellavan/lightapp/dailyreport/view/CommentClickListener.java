/*
 * Opens the adapter's shared comment dialog, aimed at the comment of one row, when that row's
 * comment button is tapped.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.View;

class CommentClickListener implements View.OnClickListener {
	
	final DailyReportAdapter2 adapter;
	final int position;

	CommentClickListener(DailyReportAdapter2 aDailyReportAdapter2, int pos) {
		adapter = aDailyReportAdapter2;
		position = pos;
	}

	// 评论点击事件
	@Override
	public void onClick(View v) {
		FragmentManager manager = ((Activity) adapter.context).getFragmentManager();
		// There is one dialog for all rows, so it is retargeted before each show.
		adapter.commentDialog.setTarget(adapter.comments.get(position));
		adapter.commentDialog.show(manager, "custom");
	}
}
