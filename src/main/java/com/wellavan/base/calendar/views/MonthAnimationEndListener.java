/*
 * Once an animation finishes, fires the month view's day-click, selection and day-change callbacks
 * for the captured day, in that order. Each callback is skipped when null. The selection callback
 * gets selectedDays as it is at animation end, not as it was when this listener was built.
 */
package com.wellavan.base.calendar.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.wellavan.base.calendar.model.CalendarDay;

/**
 * 月份日历动画结束监听器
 */
class MonthAnimationEndListener extends AnimatorListenerAdapter {

	final MonthView monthView;
	final CalendarDay day;

	MonthAnimationEndListener(MonthView monthView, CalendarDay day) {
		this.monthView = monthView;
		this.day = day;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		//如果设置了监听器：后续处理
		if (null != monthView.dayClickListener) {
			monthView.dayClickListener.onDayClick(day);
		}
		if (null != monthView.selectionListener) {
			monthView.selectionListener.onSelectionChanged(monthView.selectedDays);
		}
		if (null != monthView.dayChangeListener) {
			monthView.dayChangeListener.onDayChanged(day);
		}
	}
	
}
