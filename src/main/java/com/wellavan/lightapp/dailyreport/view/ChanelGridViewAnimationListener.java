/*
 * Commits a pending item move in a ChanelGridView once its animation ends, and flags the grid as
 * animating from start to end. The flag and the from, to and current positions are fields shared
 * with the grid.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.animation.Animation;

class ChanelGridViewAnimationListener implements Animation.AnimationListener {

	final ChanelGridView gridView;

	ChanelGridViewAnimationListener(ChanelGridView channelGridView) {
		gridView = channelGridView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Only the animation whose string form matches the grid's animationTag commits the move,
		// so other animations ending do not reorder items.
		if (animation.toString().equalsIgnoreCase(gridView.animationTag)) {
			((EditableChannelAdapter) gridView.getAdapter()).moveItem(
					gridView.fromPosition, gridView.toPosition);

			// Syncing fromPosition with toPosition makes the next move start from where this one
			// landed.
			gridView.fromPosition = gridView.toPosition;
			gridView.currentPosition = gridView.toPosition;

			gridView.animating = false;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		gridView.animating = true;
	}
}
