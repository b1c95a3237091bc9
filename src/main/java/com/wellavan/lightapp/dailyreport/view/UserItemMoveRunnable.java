/*
 * Starts the flight of a chosen channel tile toward the other channels' grid.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.View;
import android.widget.ImageView;

/**
 * 已选频道的条目飞到其他频道的最后一格（已加入但尚未显示），原位置的格子先收起。
 */
class UserItemMoveRunnable implements Runnable {
	final ChannelHomeView owner;
	final ImageView dragImage;
	final int[] startLocation;
	final int position;

	UserItemMoveRunnable(ChannelHomeView owner, ImageView dragImage, int[] startLocation, int position) {
		this.owner = owner;
		this.dragImage = dragImage;
		this.startLocation = startLocation;
		this.position = position;
	}

	@Override
	public void run() {
		owner.isEditMode = true;
		// Marks the tile being moved; UserItemRemoveRunnable removes whatever is selected, so this
		// must run first.
		owner.userAdapter.setSelectedPosition(position);
		int[] endLocation = new int[2];
		// The same visible-child arithmetic as for the other grid: visible positions 2 to 7 give
		// child 5.
		View last = owner.otherGridView.getChildAt(owner.otherGridView.getLastVisiblePosition()
				- owner.otherGridView.getFirstVisiblePosition());
		// With no such child, endLocation stays at 0,0.
		if (last != null) {
			last.getLocationInWindow(endLocation);
		}
		owner.animateRemove(dragImage, startLocation, endLocation, owner.otherGridView, false);
	}
}
