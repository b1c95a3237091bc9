/*
 * Opens the channel editor. It builds fresh adapters over copies of attentionItems and
 * notAttentionItems, sends both grids' item clicks to the owner, and resets the edit state for a
 * new session.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.View;

import com.wellavan.lightapp.dailyreport.model.ChannelItem;

import java.util.ArrayList;

/**
 * 打开频道编辑：上方为已选频道，下方为其他频道，编辑在副本上进行，关闭时才生效。
 */
class OpenColumnsListener implements View.OnClickListener {
	final ChannelHomeView owner;

	OpenColumnsListener(ChannelHomeView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// New ArrayList copies, so adding or removing tiles in the editor leaves attentionItems
		// and notAttentionItems untouched.
		owner.userAdapter = new EditableChannelAdapter(owner.activity,
				new ArrayList<ChannelItem>(owner.attentionItems));
		owner.userGridView.setAdapter(owner.userAdapter);
		owner.userGridView.setOnItemClickListener(owner);

		owner.otherAdapter = new ChannelAdapter(owner.activity,
				new ArrayList<ChannelItem>(owner.notAttentionItems));
		owner.otherGridView.setAdapter(owner.otherAdapter);
		owner.otherGridView.setOnItemClickListener(owner);
		// With no other channels, the grid is hidden and noAddText shown in its place.
		boolean noOther = owner.notAttentionItems.isEmpty();
		owner.otherGridView.setVisibility(noOther ? View.GONE : View.VISIBLE);
		owner.noAddText.setVisibility(noOther ? View.VISIBLE : View.GONE);

		// Every editing session starts with no moved items, no change flag and delete mode off.
		owner.movedItems.clear();
		owner.attentionChanged = false;
		owner.editButton.setSelected(false);
		owner.channelLayout.setVisibility(View.VISIBLE);
	}
}
