/*
 * Links the channel pager to the tab strip in columnContainer. Tab children, pages, attentionItems
 * and fragments all share the same index, so a page position picks all four.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.support.v4.view.ViewPager;

/**
 * 左右滑动频道页：滑动中两个相邻标签随偏移变色，选中后标签滚到中间，未刷新过的频道刷新。
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ChannelHomeView owner;

	PageChangeListener(ChannelHomeView owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// An offset of 0 means a page is at rest; the bound check skips the last tab, which has no
		// right neighbour.
		if (positionOffset > 0 && position + 1 < owner.columnContainer.getChildCount()) {
			ColorTrackView left = (ColorTrackView) owner.columnContainer.getChildAt(position);
			ColorTrackView right = (ColorTrackView) owner.columnContainer.getChildAt(position + 1);
			left.setDirection(1);
			// Progress splits by offset: at 0.3 the left tab gets 0.7 and the right tab 0.3.
			left.setProgress(1 - positionOffset);
			right.setDirection(0);
			right.setProgress(positionOffset);
		}
	}

	@Override
	public void onPageSelected(int position) {
		owner.selectedItem = owner.attentionItems.get(position);
		owner.scrollToColumn(position);
		// Only a fragment marked needRefresh is reloaded; any other fragment is shown as it is.
		if (((ChannelFragment) owner.fragments.get(position)).needRefresh) {
			owner.refreshFragmentData(false);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
