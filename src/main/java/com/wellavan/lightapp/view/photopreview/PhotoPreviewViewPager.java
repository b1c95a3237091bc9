/*
 * ViewPager that wraps touch interception in a try block and otherwise behaves exactly like its
 * parent.
 */
package com.wellavan.lightapp.view.photopreview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager for zoomable photos. A pinch that ends with a finger lifted can make ViewPager's touch
 * handling throw; such an event is dropped instead of crashing the screen.
 */
public class PhotoPreviewViewPager extends ViewPager {

	public PhotoPreviewViewPager(Context context) {
		super(context);
	}

	public PhotoPreviewViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			// Returning false leaves the event with the child, so the photo view keeps handling
			// the gesture.
			return false;
		}
	}
}
