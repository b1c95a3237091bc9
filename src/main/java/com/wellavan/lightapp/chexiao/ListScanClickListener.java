/*
 * A click starts PeiSongCaptureActivity for a result.
 */
package com.wellavan.lightapp.chexiao;

import android.content.Intent;
import android.view.View;

import com.wellavan.base.qr.PeiSongCaptureActivity;

class ListScanClickListener implements View.OnClickListener {
    final CXPeiSongListActivity activity;

    ListScanClickListener(CXPeiSongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity.mContext, PeiSongCaptureActivity.class);
        // Request code 100 is the value the list activity's onActivityResult receives for this
        // scan.
        activity.startActivityForResult(it, 100);
    }
}
