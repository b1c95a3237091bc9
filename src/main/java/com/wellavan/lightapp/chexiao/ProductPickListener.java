/*
 * Receives a product record chosen on the order screen. It shows the delete dialog and keeps the
 * record in selectedRecord for DeleteDialogClickListener.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.listener.ResultCallback;

class ProductPickListener implements ResultCallback {
    final CXJQDHActivity activity;

    ProductPickListener(CXJQDHActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JxcCacheRecord record) {
        // The dialog's buttons only act after the user presses one, by which time selectedRecord
        // has been set below.
        this.activity.deleteDialog.show();
        this.activity.selectedRecord = record;
    }
}
