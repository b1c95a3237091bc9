package com.wellavan.lightapp.chexiao;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class RecordsDetailHKCallback implements DataLoader.LoadCallback {
    final CXRecordsDetailHKActy activity;

    RecordsDetailHKCallback(CXRecordsDetailHKActy acty) {
        this.activity = acty;
    }

    @Override
    public void onStart() {
        // Content stays hidden while loading. onResult neither shows rlcontent again nor
        // dismisses the dialog itself; both are left to showData.
        activity.showProgressDialog("");
        activity.findViewById(R.id.rlcontent).setVisibility(View.GONE);
    }

    @Override
    public void onResult(int requestType) {
        // Called whatever requestType finished.
        activity.showData();
    }
}
