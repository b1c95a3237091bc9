/*
 * A ScrollView subclass that carries public fields for the last scroll position, a Handler and a
 * scroll listener.
 */
package com.wellavan.lightapp.kehu.view;

import android.os.Handler;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that reports its scroll position.
 */
public class FloatScrollView extends ScrollView {

	public FloatScrollView(Context context) {
		this(context, null);
	}

	public FloatScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int lastScrollY;
	public Handler scrollHandler;
	public ScrollListener scrollListener;


	/**
	 * Both methods default to doing nothing, so an implementer overrides only the one it needs.
	 */
	public interface ScrollListener {
		default void onScroll(int scrollY) {
		}

		default void onScrollChanged(int scrollY) {
		}
	}

}
