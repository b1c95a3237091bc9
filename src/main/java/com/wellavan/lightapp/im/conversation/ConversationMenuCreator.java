/*
 * Builds the two-item swipe menu shown for every conversation row. Item 0 is a grey pin button and
 * item 1 a red delete button, both 90 dp wide with white titles of size 17.
 * ConversationMenuRefresher relies on this index order when it retitles item 0 or hides item 1.
 */
package com.wellavan.lightapp.im.conversation;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.im.ImConstants;

import swipemenulistview.SwipeMenu;
import swipemenulistview.SwipeMenuCreator;
import swipemenulistview.SwipeMenuItem;

class ConversationMenuCreator implements SwipeMenuCreator {
    final MainConversationFragment fragment;

    ConversationMenuCreator(MainConversationFragment mc) {
        this.fragment = mc;
    }

    @Override
    public void createMenu(SwipeMenu menu) {
        SwipeMenuItem item = new SwipeMenuItem(fragment.getContext());
        item.background = new ColorDrawable(Color.rgb(0xCD, 0xCD, 0xCD));
        // The 90 dp width is converted to pixels with the fragment's context, which falls back to
        // the application when the fragment is detached.
        item.width = CommonUtils.dipToPx(fragment.getContext(), 90.0F);
        item.title = ImConstants.placeTopLabel;
        item.titleSize = 17;
        item.titleColor = 0xffffffff;
        menu.addMenuItem(item);
        item = new SwipeMenuItem(fragment.getContext());
        item.background = new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25));
        item.width = CommonUtils.dipToPx(fragment.getContext(), 90.0F);
        item.title = ImConstants.deleteLabel;
        item.titleSize = 17;
        item.titleColor = 0xffffffff;
        menu.addMenuItem(item);
    }
}
