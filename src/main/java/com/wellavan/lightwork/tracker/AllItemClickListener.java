/*
 * Forwards a tapped row's position in TrackerAllActivity's list straight to the activity's
 * onItemClicked, with no header offset applied here; the other arguments are ignored.
 */
package com.wellavan.lightwork.tracker;

import android.view.View;
import android.widget.AdapterView;

class AllItemClickListener implements AdapterView.OnItemClickListener {
    final TrackerAllActivity activity;

    AllItemClickListener(TrackerAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        this.activity.onItemClicked(arg2);

    }

}
