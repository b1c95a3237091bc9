/*
 * Forwards every scroll of the floating scroll view to the activity's updateFloatBar, ignoring the
 * scroll offset.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.kehu.view.FloatScrollView;

class CXTHScrollListener implements FloatScrollView.ScrollListener {
	final CXTHActivity activity;

	CXTHScrollListener(CXTHActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(int scrollY) {
		activity.updateFloatBar();
	}
}
