/*
 * Sends a click on its view to CXPeiSongQueRenListActivity.back.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

class QueRenBackClickListener implements View.OnClickListener {
    final CXPeiSongQueRenListActivity activity;

    QueRenBackClickListener(CXPeiSongQueRenListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
