/*
 * Takes a key out of the month view's animatingKeys when the animation ends, so the entry lasts
 * only while that animation runs.
 */
package com.wellavan.base.calendar.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 月份日历移除监听器
 */
class MonthRemoveListener extends AnimatorListenerAdapter {

	final MonthView monthView;
	final String key;

	MonthRemoveListener(MonthView monthView, String key) {
		this.monthView = monthView;
		this.key = key;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		monthView.animatingKeys.remove(key);
	}
}
