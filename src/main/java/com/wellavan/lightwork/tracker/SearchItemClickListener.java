/*
 * Maps a tapped search-result row to its LocationInfo and opens that person on the map; the list
 * carries a header view, so position 1 is result index 0.
 */
package com.wellavan.lightwork.tracker;

import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightwork.tracker.model.LocationInfo;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final TrackerSearchActivity activity;

    SearchItemClickListener(TrackerSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2-1排除headerview
        LocationInfo data = activity.resultAdapter.getItemAt(arg2 - 1);
        TrackerSearchActivity.openPersonOnMap(this.activity, data);
    }

}
