/*
 * Forwards a click on its view to CXPeiSongListActivity.handleAction and does nothing else.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

class ListActionClickListener implements View.OnClickListener {
    final CXPeiSongListActivity activity;

    ListActionClickListener(CXPeiSongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleAction();
    }
}
