/*
 * Runs after typing pauses in the number view, posted by the text watcher with an 800 ms delay. It
 * saves the value to the visit cache when a cache id exists, then fires the input callback only if
 * no related key is set.
 */
package com.wellavan.lightapp.kehu.view;

import android.text.TextUtils;

import com.wellavan.lightapp.visit.log.VisitHelper;

class NumberTextDelayedRunnable implements Runnable {
    final NumberTextView_vertical owner;

    NumberTextDelayedRunnable(NumberTextView_vertical owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(owner.getCacheId())) {
            VisitHelper.saveSeniorVisitCache(owner.getContext(), owner.getCacheId(), owner.getFieldKey(), owner.getValue().toString());
        }
        if (null != owner.inputCallback && TextUtils.isEmpty(owner.relatedKey)) {
            owner.inputCallback.onAction();
        }
    }
}
