/*
 * Finishes a fly-in of a channel tile when its animation ends. moveView is the moving copy inside
 * moveLayout, an overlay on the window's decor view. The listener takes both down, shows the
 * target grid's last tile and gridView, and clears isEditMode.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

/**
 * 移入已选频道的动画结束：去掉浮层，显示目标格子中的条目，结束移动状态。
 */
class ItemAddAnimListener implements Animation.AnimationListener {
	final ChannelHomeView owner;
	final ViewGroup moveLayout;
	final View moveView;
	final boolean attention;
	final GridView gridView;

	ItemAddAnimListener(ChannelHomeView owner, ViewGroup moveLayout, View moveView, boolean attention,
			GridView gridView) {
		this.owner = owner;
		this.moveLayout = moveLayout;
		this.moveView = moveView;
		this.attention = attention;
		this.gridView = gridView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The moving copy leaves the overlay first, then the overlay leaves the decor view, so
		// nothing stays over the channel page.
		moveLayout.removeView(moveView);
		((ViewGroup) owner.activity.getWindow().getDecorView()).removeView(moveLayout);
		// attention picks the target: true shows userAdapter's last tile, false otherAdapter's.
		if (attention) {
			owner.userAdapter.setShowLastItem(true);
			owner.userAdapter.notifyDataSetChanged();
		} else {
			owner.otherAdapter.setShowLastItem(true);
			owner.otherAdapter.notifyDataSetChanged();
		}
		gridView.setVisibility(View.VISIBLE);
		// Clears the move flag that OtherItemMoveRunnable sets when a flight starts, so another
		// tile can be moved.
		owner.isEditMode = false;
	}
}
