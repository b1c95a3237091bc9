/*
 * Forwards taps on contact list rows to ContactListActivity.onContactItemClick, after converting
 * the position from list-view rows to adapter data indexes.
 */
package com.wellavan.lightapp.im.contactlist;

import android.view.View;
import android.widget.AdapterView;

class ContactListItemClickListener implements AdapterView.OnItemClickListener {
    final ContactListActivity activity;

    ContactListItemClickListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headerCount = activity.contactListView.getHeaderViewsCount();

        // List positions count header views, so with one header a tap on row 3 becomes data index
        // 2; a tap on the header itself gives a negative index.
        position -= headerCount;

        activity.onContactItemClick(position);
    }
}
