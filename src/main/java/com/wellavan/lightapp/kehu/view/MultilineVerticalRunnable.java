/*
 * Deferred work for the vertical multiline view. It first reports the owner's content to the
 * content-change listener if one is set, then saves the value to the visit cache when a cache id
 * exists; each step runs independently of the other.
 */
package com.wellavan.lightapp.kehu.view;

import android.text.TextUtils;

import com.wellavan.lightapp.visit.log.VisitHelper;

class MultilineVerticalRunnable implements Runnable {
    final MultilineTextView_Vertical owner;

    MultilineVerticalRunnable(MultilineTextView_Vertical owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (null != owner.contentChangeListener) {
            owner.contentChangeListener.onContentChanged(owner.content);
        }
        if(!TextUtils.isEmpty(owner.getCacheId())) {
            VisitHelper.saveSeniorVisitCache(owner.getContext(), owner.getCacheId(), owner.getFieldKey(),owner.getValue().toString());
        }
    }
}
