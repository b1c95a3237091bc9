/*
 * Vertical LinearLayout that forwards go and refresh actions to one SelectViewListener; a later
 * setSelectViewListener call replaces the earlier listener.
 */
package com.wellavan.lightapp.syorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 选择项的底座：点击“前往”或“刷新”时交给回调。
 */
public class SyBaseSelectViewNew extends LinearLayout {

	/** 前往、刷新的回调 */
	public interface SelectViewListener {
		void onGo();

		void onRefresh();
	}

	private SelectViewListener listener;

	public SyBaseSelectViewNew(Context context) {
		this(context, null);
	}

	public SyBaseSelectViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setSelectViewListener(SelectViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Package-private trigger; with no listener set, the action is silently dropped, and onRefresh
	 * behaves the same way.
	 */
	void onGo() {
		if (listener != null) {
			listener.onGo();
		}
	}

	void onRefresh() {
		if (listener != null) {
			listener.onRefresh();
		}
	}
}
