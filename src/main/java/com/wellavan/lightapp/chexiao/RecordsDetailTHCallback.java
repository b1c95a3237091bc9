/*
 * Load callback for the TH record detail screen. On start it shows a progress dialog and hides
 * rlcontent. On any result it calls showData, whatever the requestType.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class RecordsDetailTHCallback implements DataLoader.LoadCallback {
    final CXRecordsDetailTHActy activity;

    RecordsDetailTHCallback(CXRecordsDetailTHActy acty) {
        this.activity = acty;
    }

    @Override
    public void onStart() {
        activity.showProgressDialog("");
        activity.findViewById(R.id.rlcontent).setVisibility(View.GONE);
    }

    @Override
    public void onResult(int requestType) {
        activity.showData();
    }
}
