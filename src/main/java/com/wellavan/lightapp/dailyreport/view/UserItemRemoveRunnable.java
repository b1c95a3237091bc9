/*
 * Removes userAdapter's selected tile; UserItemMoveRunnable must have set that position before
 * this runs.
 */
package com.wellavan.lightapp.dailyreport.view;

/**
 * 从已选频道中移除已移到其他频道的条目（UserItemMoveRunnable 选中的那一个）。
 */
class UserItemRemoveRunnable implements Runnable {
	final ChannelHomeView owner;

	UserItemRemoveRunnable(ChannelHomeView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.userAdapter.removeSelectedItem();
	}
}
