/*
 * Delayed UI task for the file picker's breadcrumb bar. It hides the last crumb's icon when the
 * path has no segments, then scrolls the bar to the stored x offset.
 */
package com.wellavan.lightapp.im.activity;

import android.view.View;

import com.wellavan.lightapp.im.adapter.CustFileItemView;

class FileScrollRunnable implements Runnable {
	final SelectFileActivity activity;
	final int scrollX;

	@Override
	public void run() {
		try {
			// Waits 10 ms on whatever thread runs it before touching the views. Any exception,
			// including an interrupt, is only printed.
			Thread.sleep(10L);
			if (activity.pathSegments != null && activity.pathSegments.size() == 0) {
				View view = activity.crumbContainer.getChildAt(activity.crumbContainer.getChildCount() - 1);
				if ((view instanceof CustFileItemView)) {
					((CustFileItemView) view).setIconVisible(false);
				}
			}
			activity.crumbScrollView.scrollTo(scrollX, 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	FileScrollRunnable(SelectFileActivity activity, int scrollX) {
		this.activity = activity;
		this.scrollX = scrollX;
	}
}
