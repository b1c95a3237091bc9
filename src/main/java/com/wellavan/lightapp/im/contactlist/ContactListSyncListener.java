/*
 * Mirrors DataLoader progress on ContactListActivity. A progress dialog is shown when the load
 * starts; when it finishes, the pull-to-refresh state is cleared, the dialog is closed and the
 * contacts are reloaded.
 */
package com.wellavan.lightapp.im.contactlist;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class ContactListSyncListener implements DataLoader.LoadCallback {
    final ContactListActivity activity;

    ContactListSyncListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showProgressDialog(activity.getString(R.string.cm_str_offlinedown_hint));
    }

    @Override
    public void onResult(int result) {
        // The result code is not inspected, so every finished load, successful or not, triggers
        // reloadContacts.
        activity.contactListView.onRefreshComplete("");
        activity.dismissProgressDialog();
        activity.reloadContacts();
    }
}
