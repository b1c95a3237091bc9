/*
 * Copies the edited channel lists from the two adapters into ChannelHomeView, chooses the page to
 * show, saves the channels and moves the pager, in that order.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.View;

import com.wellavan.lightapp.dailyreport.model.ChannelItem;

import java.util.ArrayList;

/**
 * 关闭频道编辑：编辑后的频道生效并保存，标签和页面重建。当前频道被移出时回到第一个频道，否则停在原频道。
 */
class CloseColumnsListener implements View.OnClickListener {
	final ChannelHomeView owner;

	CloseColumnsListener(ChannelHomeView owner, View rootView) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.channelLayout.setVisibility(View.GONE);
		// Read before the lists are replaced, while currentIndex still points into the old list.
		ChannelItem current = owner.attentionItems.get(owner.currentIndex);
		owner.attentionItems = new ArrayList<ChannelItem>(owner.userAdapter.items);
		owner.notAttentionItems = new ArrayList<ChannelItem>(owner.otherAdapter.items);
		owner.currentIndex = 0;
		// When attentionChanged is set the first page is used; otherwise the channel with the same
		// type is looked up, e.g. the old current type now at position 2 gives index 2, and no
		// match leaves 0.
		if (!owner.attentionChanged) {
			for (int i = 0; i < owner.attentionItems.size(); i++) {
				if (owner.attentionItems.get(i).type == current.type) {
					owner.currentIndex = i;
				}
			}
		}
		owner.saveChannels();
		// false jumps to the page without a scroll animation.
		owner.viewPager.setCurrentItem(owner.currentIndex, false);
	}
}
