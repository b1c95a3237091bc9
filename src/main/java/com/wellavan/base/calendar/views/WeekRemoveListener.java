/*
 * Takes a key out of the week view's animatingKeys when the animation ends, so the entry lasts
 * only while that animation runs.
 */
package com.wellavan.base.calendar.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 周日历移除监听器
 */
class WeekRemoveListener extends AnimatorListenerAdapter {

	final WeekView weekView;
	final String key;

	WeekRemoveListener(WeekView weekView, String key) {
		this.weekView = weekView;
		this.key = key;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		weekView.animatingKeys.remove(key);
	}
}
