/*
 * Scrolls so that scrollTargetY sits mid-view, clamped at 0. With a view height of 600, target 900
 * scrolls to 600 and target 200 scrolls to 0.
 */
package com.wellavan.lightapp.product;

class ScrollToSelectedRunnable implements Runnable {
	final ProductSelectActivityNew activity;
	
	ScrollToSelectedRunnable(ProductSelectActivityNew activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		int y = Math.max(0, activity.scrollTargetY - activity.scrollView.getHeight() / 2);
		activity.scrollView.scrollTo(0, y);
	}

}
