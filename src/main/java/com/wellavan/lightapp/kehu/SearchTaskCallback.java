/*
 * Connects DataLoader to the refresh flow. Loading shows a searching progress dialog. Once loading
 * finishes, whatever the result code, the dialog closes and the current searchText is searched
 * again.
 */
package com.wellavan.lightapp.kehu;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class SearchTaskCallback implements DataLoader.LoadCallback {
    final RefreshListener owner;

    SearchTaskCallback(RefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        owner.activity.showProgressDialog(owner.activity.getString(R.string.searching));
    }

    @Override
    public void onResult(int result) {
        owner.activity.dismissProgressDialog();
        owner.activity.search(owner.activity.searchText);
    }
}
