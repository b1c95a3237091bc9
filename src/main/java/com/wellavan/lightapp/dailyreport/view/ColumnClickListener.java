/*
 * Forwards a tab click to ChannelHomeView.setCurrentColumn with the view id as the position, so
 * each tab's id must equal its index.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.View;

/**
 * 点击频道标签：标签的id即频道的位置。
 */
class ColumnClickListener implements View.OnClickListener {
	final ChannelHomeView owner;

	ColumnClickListener(ChannelHomeView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.setCurrentColumn(v.getId());
	}
}
