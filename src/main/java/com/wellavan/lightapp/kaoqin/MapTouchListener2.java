/*
 * Passes every touch on the view to the activity's viewPager and returns its result as whether the
 * event was consumed.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.MotionEvent;
import android.view.View;

/**
 * 将触摸事件转发给 ViewPager
 *
 */
class MapTouchListener2 implements View.OnTouchListener {

	final NewTGangDakaLocationActivity activity;
		
	MapTouchListener2(NewTGangDakaLocationActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return activity.viewPager.dispatchTouchEvent(event);
	}

}
