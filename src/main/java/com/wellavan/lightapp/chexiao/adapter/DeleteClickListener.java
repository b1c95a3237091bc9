/*
 * Forwards a delete-icon click to the adapter's ItemActionListener with the record tagged on the
 * icon; while no listener is set, the click does nothing.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.view.View;
import android.widget.ImageView;

import com.wellavan.base.db.jxccache.JxcCacheRecord;

class DeleteClickListener implements View.OnClickListener {
    final CxxsItemAdapter adapter;
    final ImageView button;

    DeleteClickListener(CxxsItemAdapter paramCxxsItemAdapter, ImageView button) {
        this.adapter = paramCxxsItemAdapter;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // The tag is read at click time, so a recycled row passes the record it currently shows.
        JxcCacheRecord record = (JxcCacheRecord) this.button.getTag();
        if (this.adapter.listener != null) {
            this.adapter.listener.onAction(record);
        }
    }
}
