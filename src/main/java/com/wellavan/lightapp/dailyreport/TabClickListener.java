/*
 * Selects the tapped tab. Every child of the tab container is reset; the tapped child gets full
 * progress and the view pager moves to its index, while the others get zero.
 */
package com.wellavan.lightapp.dailyreport;

import android.view.View;

import com.wellavan.lightapp.dailyreport.view.ColorTrackView;

class TabClickListener implements View.OnClickListener {
	final NewPersonInfoActivity activity;

	TabClickListener(NewPersonInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		for (int i = 0; i < activity.tabContainer.getChildCount(); i++) {
			View tabView = activity.tabContainer.getChildAt(i);
			((ColorTrackView) tabView).setDirection(0);
			if (tabView != v) {
				((ColorTrackView) tabView).setProgress(0);
			} else {
				((ColorTrackView) tabView).setProgress(1);
				activity.viewPager.setCurrentItem(i);
			}
		}
	}

}
