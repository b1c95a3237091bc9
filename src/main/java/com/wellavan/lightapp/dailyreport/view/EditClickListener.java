/*
 * Each click flips userAdapter.showDelete, redraws the chosen grid and keeps editButton's selected
 * state equal to the new flag.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.View;

/**
 * 频道编辑中切换删除状态：可移出的频道显示删除图标，点击即移到其他频道。
 */
class EditClickListener implements View.OnClickListener {
	final ChannelHomeView owner;

	EditClickListener(ChannelHomeView owner, View rootView) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		boolean editable = !owner.userAdapter.showDelete;
		owner.userAdapter.showDelete = editable;
		owner.userAdapter.notifyDataSetChanged();
		owner.editButton.setSelected(editable);
	}
}
