/*
 * Handles the two buttons of the cart's clear-confirmation dialog. Confirming wipes the cart's
 * cached customer and both sets of product caches under the activity's function key, then leaves
 * the page; cancelling only closes the dialog.
 */
package com.wellavan.lightapp.dms.order;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.compons.view.ConfirmDialog;

class DMSOrderCartConfirmDialogClickListener implements ConfirmDialog.ButtonClickListener{
    final DMSOrderCartActivity activity;
    DMSOrderCartConfirmDialogClickListener(DMSOrderCartActivity activity) {
     this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1: //确定
                activity.clearCartDialog.dismiss();
                // All three cache deletions run before back(), so nothing kept under this function
                // key remains once the page is left.
                JxcCache.getInstance(activity.mContext).deletePdCachesByU(activity.functionKey);
                JxcCache.getInstance(activity.mContext).deleteCmCache(activity.functionKey);
                JxcCache.getInstance(activity.mContext).deleteUnmarkedPdCaches(activity.functionKey);
                activity.back();
                break;

            case R.id.button2: // 取消
                activity.clearCartDialog.dismiss();
                break;

            default:
                break;
        }
    }
}
