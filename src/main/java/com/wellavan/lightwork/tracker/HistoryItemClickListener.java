/*
 * Opens the tapped history entry in the activity and then notifies the store's callback, if one is
 * set, so it can refresh.
 */
package com.wellavan.lightwork.tracker;

import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightwork.tracker.model.DistanceItem;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final TrackerHistoryActivity activity;

    HistoryItemClickListener(TrackerHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long arg3) {
        // The store index is one less than the list position, so position 1 maps to store item 0.
        DistanceItem item = this.activity.store.getItem(position - 1);
        this.activity.showHistoryItem(item);
        if (this.activity.store.getCallback() != null) {
            this.activity.store.getCallback().refresh();
        }
    }
}
