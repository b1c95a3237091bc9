/*
 * Passes the record tagged on an image button to the owning CarReturnAdapter's listener through
 * onItemAction; while that listener is null the click does nothing.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.view.View;
import android.widget.ImageView;

import com.wellavan.base.db.jxccache.JxcCacheRecord;

class ItemClickListener implements View.OnClickListener {
    final CarReturnAdapter owner;
    final ImageView button;

    ItemClickListener(CarReturnAdapter owner, ImageView button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // The tag is read at click time, so the record matches whatever the row is bound to when
        // clicked.
        JxcCacheRecord record = (JxcCacheRecord) button
                .getTag();
        if (this.owner.listener != null) {
            owner.listener.onItemAction(record);
        }
    }
}
