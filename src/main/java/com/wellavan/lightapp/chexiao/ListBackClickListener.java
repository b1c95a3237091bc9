/*
 * Sends a click on its view to the list activity's back method, without inspecting the view.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

class ListBackClickListener implements View.OnClickListener {
    final CXPeiSongListActivity activity;

    ListBackClickListener(CXPeiSongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
