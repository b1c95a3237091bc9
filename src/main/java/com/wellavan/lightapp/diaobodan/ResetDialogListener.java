package com.wellavan.lightapp.diaobodan;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.compons.view.ConfirmDialog;

/**
 * Every button rebinds listeners and rebuilds the search view. Only button1 (确定) also deletes the
 * cached product records for sourceKey.
 */
class ResetDialogListener implements ConfirmDialog.ButtonClickListener {

    final AddDBDActivity activity;

    ResetDialogListener(AddDBDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                JxcCache.getInstance(activity.mContext).deletePdCachesByU(activity.sourceKey);
                break;
        }

        // This runs after any button, including one that only dismisses.
        activity.bindListeners();

        activity.initSearchView();
    }
}
