/*
 * Once an animation ends, reports the captured day to the week view's click listener and then to
 * its select listener. A null listener is skipped. Both are read at end time, so one set during
 * the animation is still called.
 */
package com.wellavan.base.calendar.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.wellavan.base.calendar.model.CalendarDay;

/**
 * 周日历动画结束监听器
 */
class WeekAnimationEndListener extends AnimatorListenerAdapter {

	final WeekView weekView;
	final CalendarDay day;

	WeekAnimationEndListener(WeekView weekView, CalendarDay day) {
		this.weekView = weekView;
		this.day = day;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		//如果设置了监听器：后续处理
		if (null != weekView.dayClickListener) {
			weekView.dayClickListener.onDayClick(day);
		}
		if (null != weekView.daySelectListener) {
			weekView.daySelectListener.onDaySelected(day);
		}
	}
	
}
