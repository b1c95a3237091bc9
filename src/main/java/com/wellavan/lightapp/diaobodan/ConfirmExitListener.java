/*
 * Handles the buttons of a confirm dialog shown by AddDBDActivity: button1 dismisses it, deletes
 * the cached product records kept under the activity's sourceKey and then calls back(); button2
 * only dismisses it, leaving the cache and screen as they were.
 */
package com.wellavan.lightapp.diaobodan;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.compons.view.ConfirmDialog;

class ConfirmExitListener implements ConfirmDialog.ButtonClickListener {

    final AddDBDActivity activity;

    ConfirmExitListener(AddDBDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                activity.dialog.dismiss();

                JxcCache.getInstance(activity.mContext).deletePdCachesByU(activity.sourceKey);

                activity.back();
                break;

            case R.id.button2:
                activity.dialog.dismiss();
                break;
        }
    }
}
