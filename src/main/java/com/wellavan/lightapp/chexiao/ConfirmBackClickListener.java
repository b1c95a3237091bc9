/*
 * Handles the buttons of the confirm-on-back dialog of the order screen. The first button saves
 * the order as a draft. The second clears the cached products and the cached customer stored under
 * cacheId, then leaves the screen.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.compons.view.ConfirmDialog;

class ConfirmBackClickListener implements ConfirmDialog.ButtonClickListener {
    final CXJQDHActivity activity;

    ConfirmBackClickListener(CXJQDHActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                this.activity.saveDraft();
                break;
            case R.id.button2:
                // Both caches keyed by cacheId are cleared before back() is called, so the
                // discarded order is gone by the time the screen closes.
                JxcCache.getInstance(this.activity.mContext).deletePdCachesByU(this.activity.cacheId);
                JxcCache.getInstance(this.activity.mContext).deleteCmCache(this.activity.cacheId);
                this.activity.back();
        }

    }
}
