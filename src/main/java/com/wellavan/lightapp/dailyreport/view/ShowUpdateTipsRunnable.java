/*
 * When run, hides owner.updateCountText with GONE, taking it out of the layout.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.View;

/**
 * 新动态条数的提示显示2秒后消失。
 */
class ShowUpdateTipsRunnable implements Runnable {
	final ChannelHomeView owner;

	ShowUpdateTipsRunnable(ChannelHomeView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.updateCountText.setVisibility(View.GONE);
	}
}
