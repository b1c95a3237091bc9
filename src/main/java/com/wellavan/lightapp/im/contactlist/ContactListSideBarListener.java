/*
 * Jumps the contact list to the first contact filed under the letter touched on the side bar.
 */
package com.wellavan.lightapp.im.contactlist;

import com.wellavan.lightapp.kehu.share.view.SideBar;

class ContactListSideBarListener implements SideBar.SideBarListener {
    final ContactListActivity activity;

    ContactListSideBarListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // 该字母首次出现的位置
        char head = s.charAt(0);

        // Only the first character of s is used. A result of -1 leaves the list where it is.
        int position = activity.contactAdapter.getPositionForSection(head);
        if (position != -1) {
            // setSelection takes list rows, so the adapter index is shifted by one; adapter index
            // 4 selects list row 5.
            activity.contactListView.setSelection(position + 1);
        }
    }
}
