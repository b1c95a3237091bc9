/*
 * Links a data load to the activity. A progress dialog with empty text is shown when loading
 * starts, and onLoadFinished runs when it ends, whatever the result code.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.kehu.detail.DataLoader;

class RequestProgressListener implements DataLoader.LoadCallback {
    final CXKCActivity activity;

    RequestProgressListener(CXKCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.showProgressDialog("");
    }

    @Override
    public void onResult(int result) {
        this.activity.onLoadFinished();
    }
}
