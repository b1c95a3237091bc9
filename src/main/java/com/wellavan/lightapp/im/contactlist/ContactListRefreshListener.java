/*
 * Starts a DataLoader load when the user pulls down to refresh the contact list.
 */
package com.wellavan.lightapp.im.contactlist;

import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class ContactListRefreshListener implements CustomListview.OnRefreshListener {
    final ContactListActivity activity;

    ContactListRefreshListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The outcome arrives later through activity.loadCallback, not as a return value here.
        DataLoader.load(activity, false, true, activity.loadCallback);
    }
}
