/*
 * Starts the flight of a tile from the other channels into the chosen grid.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.View;
import android.widget.ImageView;

/**
 * 其他频道的条目飞到已选频道的最后一格（已加入但尚未显示）。
 */
class OtherItemMoveRunnable implements Runnable {
	final ChannelHomeView owner;
	final ImageView dragImage;
	final int[] startLocation;
	final int position;

	OtherItemMoveRunnable(ChannelHomeView owner, ImageView dragImage, int[] startLocation, int position) {
		this.owner = owner;
		this.dragImage = dragImage;
		this.startLocation = startLocation;
		this.position = position;
	}

	@Override
	public void run() {
		// Set before the animation starts; ItemAddAnimListener clears it when an add animation
		// ends.
		owner.isEditMode = true;
		int[] endLocation = new int[2];
		// getChildAt counts only visible children, so the index is the last visible position minus
		// the first; visible positions 4 to 9 give child 5.
		View last = owner.userGridView.getChildAt(owner.userGridView.getLastVisiblePosition()
				- owner.userGridView.getFirstVisiblePosition());
		// With no such child, endLocation stays at 0,0 in window coordinates.
		if (last != null) {
			last.getLocationInWindow(endLocation);
		}
		owner.animateAdd(dragImage, startLocation, endLocation, owner.userGridView, true);
	}
}
