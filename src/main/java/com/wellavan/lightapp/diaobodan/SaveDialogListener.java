/*
 * On any button of its dialog, rebinds the activity's listeners and rebuilds its search view.
 * button1 first deletes the cached product records under sourceKey and reopens the out-warehouse
 * selector, so a new warehouse is picked with an empty product cache.
 */
package com.wellavan.lightapp.diaobodan;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.compons.view.ConfirmDialog;

class SaveDialogListener implements ConfirmDialog.ButtonClickListener {

    final AddDBDActivity activity;

    SaveDialogListener(AddDBDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                JxcCache.getInstance(activity.mContext).deletePdCachesByU(activity.sourceKey);
                activity.outWarehouseView.showSelect();
                break;
        }

        activity.bindListeners();

        activity.initSearchView();
    }
}
