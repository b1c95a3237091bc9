/*
 * Opens BFHKPdModifyActivity with the record tagged on the row's image and starts it for a result
 * with request code 2222, so the result returns to the owner's activity under that code. The
 * owner's context must be a WqBaseActivity, or the cast throws ClassCastException.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.BFHKPdModifyActivity;

class PdModifyClickListener implements View.OnClickListener {
    final CarReturnAdapter owner;
    final ImageView button;

    PdModifyClickListener(CarReturnAdapter owner, ImageView button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.owner.context, BFHKPdModifyActivity.class);
        // The tag is read at click time, so the record is whatever the row is bound to when
        // clicked.
        JxcCacheRecord pdCache = (JxcCacheRecord) button
                .getTag();

        intent.putExtra("pdCache", pdCache);
        ((WqBaseActivity) this.owner.context).startActivityForResult(intent,
                2222);
    }
}
