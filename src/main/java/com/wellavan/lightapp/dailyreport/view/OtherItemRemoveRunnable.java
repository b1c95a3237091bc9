/*
 * Removes the tile at position from otherAdapter by selecting it and then removing the selection.
 * Once the adapter is empty it hides otherGridView and shows noAddText, the same state
 * OpenColumnsListener sets for an empty list.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.View;

/**
 * 从其他频道中移除已移到已选频道的条目；其他频道为空时显示提示。
 */
class OtherItemRemoveRunnable implements Runnable {
	final ChannelHomeView owner;
	final int position;

	OtherItemRemoveRunnable(ChannelHomeView owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void run() {
		owner.otherAdapter.setSelectedPosition(position);
		owner.otherAdapter.removeSelectedItem();
		if (owner.otherAdapter.getCount() == 0) {
			owner.otherGridView.setVisibility(View.GONE);
			owner.noAddText.setVisibility(View.VISIBLE);
		}
	}
}
