/*
 * A click only opens the list activity's date picker through showPicker. No data is reloaded by
 * this listener.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

class ListRefreshClickListener implements View.OnClickListener {
    final CXPeiSongListActivity activity;

    ListRefreshClickListener(CXPeiSongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dateView.showPicker();
    }
}
