/*
 * Opens the tapped person from TrackerStatusDetailActivity's list on the map, using the row
 * position directly as the index into listAdapter.items, since no header offset is subtracted
 * here.
 */
package com.wellavan.lightwork.tracker;

import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightwork.tracker.model.LocationInfo;

class StatusDetailItemClickListener implements AdapterView.OnItemClickListener{
    final TrackerStatusDetailActivity activity;

    StatusDetailItemClickListener(TrackerStatusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        LocationInfo bean = this.activity.listAdapter.items.get(arg2);
        TrackerStatusDetailActivity.openPersonOnMap(this.activity, bean);
    }

}
