/*
 * Keeps the tab strip in step with the view pager. During a user drag it blends the colour
 * progress of the two tabs on either side of the scroll position. A page selection is passed to
 * the activity's selectTab.
 */
package com.wellavan.lightapp.dailyreport;

import android.support.v4.view.ViewPager;

import com.wellavan.lightapp.dailyreport.view.ColorTrackView;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final NewPersonInfoActivity activity;

	TabPageChangeListener(NewPersonInfoActivity activity) {
		this.activity = activity;
	}

	public void onPageScrollStateChanged(int state) {
		// The flag stays true through the settling that follows a drag, until the pager becomes
		// idle.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			activity.isDragging = true;
		} else if (state == ViewPager.SCROLL_STATE_IDLE) {
			activity.isDragging = false;
		}
	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (activity.isDragging) {
			if (positionOffset >= 0
					&& position < activity.tabContainer.getChildCount() - 1) {
				ColorTrackView left = (ColorTrackView) activity.tabContainer
						.getChildAt(position);
				ColorTrackView right = (ColorTrackView) activity.tabContainer
						.getChildAt(position + 1);
				left.setDirection(1);
				right.setDirection(0);

				// Position 0 with offset 0.3 gives the left tab progress 0.7 and the right tab
				// 0.3.
				left.setProgress(1 - positionOffset);

				right.setProgress(positionOffset);
			}

		}
	}

	public void onPageSelected(int position) {
		activity.selectTab(position);
	}

}
