package com.wellavan.lightapp.dms.order;

import com.wellavan.lightapp.kehu.detail.DataLoader;

/**
 * onStart shows a progress dialog. onResult refreshes the detail for every type and does not
 * dismiss the dialog itself.
 */
class DMSOrderDetailProgressListener implements DataLoader.LoadCallback{
    final DMSOrderDetailActivity activity;
    DMSOrderDetailProgressListener(DMSOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showProgressDialog("");
    }

    @Override
    public void onResult(final int type) {
            activity.refreshDetail();
    }
}
