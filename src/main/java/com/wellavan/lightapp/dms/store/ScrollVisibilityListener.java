/*
 * On every scroll, shows the cart activity's floating bar while the header's top edge is above the
 * footer's bottom edge on screen, and hides it otherwise; the value l is not used.
 */
package com.wellavan.lightapp.dms.store;

import android.view.View;

import com.wellavan.lightapp.kehu.view.FloatScrollView;

class ScrollVisibilityListener implements FloatScrollView.ScrollListener {
	final DMSStoreCartActivity cartActivity;

	ScrollVisibilityListener(DMSStoreCartActivity cartActivity) {
		this.cartActivity = cartActivity;
	}

	@Override
	public void onScrollChanged(int l) {

		int[] leftTop = new int[2];
		int[] rightButtom = new int[2];

		// getLocationOnScreen fills x into index 0 and y into index 1, so only index 1 is used
		// below.
		cartActivity.headerView.getLocationOnScreen(leftTop);
		cartActivity.footerView.getLocationOnScreen(rightButtom);

		int top = leftTop[1];
		// For example, a header at y 120 and a footer at y 900 with height 80 give 120 < 980, so
		// the bar is visible.
		int bottom = rightButtom[1] + cartActivity.footerView.getHeight();

		if (top < bottom) {
			cartActivity.floatingBar.setVisibility(View.VISIBLE);
		} else {
			cartActivity.floatingBar.setVisibility(View.GONE);
		}
	}
}
