/*
 * Shows or hides the floating bar on each list scroll by comparing the screen positions of the
 * header and anchor views. The scroll arguments are not used.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;
import android.widget.AbsListView;

class CXSaveBFHKScrollListener implements AbsListView.OnScrollListener {
	final CXSaveBFHKActivity activity;

	CXSaveBFHKScrollListener(CXSaveBFHKActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// show the floating bar once the header scrolls above the anchor's bottom edge
		int[] coordinates = new int[2];
		int[] corAnchor = new int[2];
		activity.headerView.getLocationOnScreen(coordinates);
		activity.anchorView.getLocationOnScreen(corAnchor);
		int h = coordinates[1];
		int anchorHeight = activity.anchorView.getHeight();
		// Example: anchor top 200 and height 80 give 280. A header top at 250 shows the bar, and
		// one at 300 hides it.
		if (h < (corAnchor[1] + anchorHeight)) {
			activity.floatBar.setVisibility(View.VISIBLE);
		} else {
			activity.floatBar.setVisibility(View.GONE);
		}
	}
}
