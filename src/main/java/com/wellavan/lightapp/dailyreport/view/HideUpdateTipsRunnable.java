/*
 * When run, hides owner.updateCountText with GONE, so it also stops taking layout space.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.View;

/**
 * “暂无新动态”的提示显示2秒后消失。
 */
class HideUpdateTipsRunnable implements Runnable {
	final ChannelHomeView owner;

	HideUpdateTipsRunnable(ChannelHomeView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.updateCountText.setVisibility(View.GONE);
	}
}
