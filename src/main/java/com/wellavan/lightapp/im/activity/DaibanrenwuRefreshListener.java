/*
 * Forwards the list's pull-to-refresh gesture straight to the activity's refresh(), doing nothing
 * else.
 */
package com.wellavan.lightapp.im.activity;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class DaibanrenwuRefreshListener implements CustomListview.OnRefreshListener {

	final DaibanrenwuActivity activity;

	DaibanrenwuRefreshListener(DaibanrenwuActivity daibanrenwuActivity) {
		activity = daibanrenwuActivity;
	}

	@Override
	public void onRefresh() {
		// 刷新加载
		activity.refresh();
	}
}
