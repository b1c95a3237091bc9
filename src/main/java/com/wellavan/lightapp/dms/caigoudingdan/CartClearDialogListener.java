/*
 * Handles the empty-cart confirmation dialog of DMSCGOrderCartActivity. Confirming closes the
 * dialog, deletes the cached products and cached customer kept under the activity's function key,
 * then leaves through back(). Cancelling only closes the dialog, and other view ids are ignored.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.compons.view.ConfirmDialog;

// 清空购物车弹窗
class CartClearDialogListener implements ConfirmDialog.ButtonClickListener {
    final DMSCGOrderCartActivity activity;

    CartClearDialogListener(DMSCGOrderCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1: // 确认 - 清空购物车
                this.activity.clearDialog.dismiss();
                // All three deletions use the same function key, and back() runs only after them,
                // so the screen closes with this cart's caches already emptied.
                JxcCache.getInstance(this.activity.mContext)
                        .deletePdCachesByU(this.activity.function);
                JxcCache.getInstance(this.activity.mContext)
                        .deleteCmCache(this.activity.function);
                JxcCache.getInstance(this.activity.mContext)
                        .deleteUnmarkedPdCaches(this.activity.function);
                this.activity.back();
                break;
            case R.id.button2: // 取消
                this.activity.clearDialog.dismiss();
                break;
        }
    }
}
