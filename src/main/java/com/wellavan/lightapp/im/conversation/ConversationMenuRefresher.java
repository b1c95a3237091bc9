/*
 * Adjusts a row's swipe menu just before it opens, using the conversation at that adapter
 * position. For the four fixed target ids, the pinned state is read from the ImSettings id list.
 * For any other conversation it is read from the row's own top flag. Item 0 gets the matching pin
 * or unpin title, and item 1 (delete) is hidden only for the tongzhigonggao_chatid row.
 */
package com.wellavan.lightapp.im.conversation;

import com.wellavan.lightapp.im.ImConstants;
import com.wellavan.lightapp.im.utils.ImSettings;

import io.rong.imkit.model.UIConversation;

import swipemenulistview.SwipeMenu;
import swipemenulistview.SwipeMenuRefresher;

class ConversationMenuRefresher implements SwipeMenuRefresher {
    final MainConversationFragment fragment;

    ConversationMenuRefresher(MainConversationFragment mc) {
        this.fragment = mc;
    }

    @Override
    public void refreshMenu(SwipeMenu menu, int position) {
        UIConversation uiConv = fragment.adapter.getItem(position);
        if (uiConv.getConversationTargetId().equals("xiaomishu_chatid")
                || uiConv.getConversationTargetId().equals("daibanrenwu_chatid")
                || uiConv.getConversationTargetId().equals("tongzhigonggao_chatid")
                || uiConv.getConversationTargetId().equals("kefuchannelimid_543448")) {
            // These rows are rebuilt by the fragment's builder methods, and setConversationTop
            // records pinning in ImSettings, so the stored id list is the lasting source of their
            // pinned state.
            if (ImSettings.getInstance(fragment.getContext())
                    .isBlockedChat(uiConv.getConversationTargetId())) {
                menu.getMenuItem(0).title = ImConstants.cancelPlaceTopLabel;
            } else {
                menu.getMenuItem(0).title = ImConstants.placeTopLabel;
            }
            // The notice row is never offered delete here, matching the long-press popup, which
            // gives it no delete text.
            if (uiConv.getConversationTargetId().equals("tongzhigonggao_chatid")) {
                menu.getMenuItem(1).visible = false;
            } else {
                menu.getMenuItem(1).visible = true;
            }
        } else {
            if (uiConv.isTop()) menu.getMenuItem(0).title = ImConstants.cancelPlaceTopLabel;
            else menu.getMenuItem(0).title = ImConstants.placeTopLabel;
            menu.getMenuItem(1).visible = true;
        }
        // Item 0's view is refreshed so its new title is drawn on this reused menu.
        menu.getMenuItem(0).updateView();
    }
}
