/*
 * Scrolls the tracker list to the section for the letter touched on the side bar.
 */
package com.wellavan.lightwork.tracker;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.kehu.share.view.SideBar;

class SideBarListener implements SideBar.SideBarListener {
    final TrackerListFragment fragment;

    SideBarListener(TrackerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchingLetterChanged(String selectedName) {
        // '*' jumps back to the top of the list
        if (42 == selectedName.charAt(0)) {
            this.fragment.listView.setSelection(0);
        } else {
            // -1 means no entry starts with this letter, and the list is left where it is.
            int index = this.fragment.adapter.getPositionForLetter(selectedName.charAt(0));
            if (index != -1) {
                // The adapter index is shifted past the header rows: index 5 with one header
                // selects list row 6.
                this.fragment.listView.setSelection(this.fragment.listView.getHeaderViewsCount() + index);
                // After the jump, the list is scrolled by a further 2 dp over 10 ms.
                this.fragment.listView.smoothScrollBy(CommonUtils.dipToPx(this.fragment.getActivity(), 2.0f), 10);
            }
        }
    }
}
