/*
 * Maps a tap in the inspection process list to a processList entry, stores it as selectedProcess
 * and opens it.
 */
package com.wellavan.lightapp.assetinspect;

import android.view.View;
import android.widget.AdapterView;

class InspectProcessItemClickListener implements AdapterView.OnItemClickListener {
    final InspectProcessActivity activity;

    InspectProcessItemClickListener(InspectProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Header rows are subtracted first. With two headers, position 3 selects processList index
        // 1.
        this.activity.selectedProcess = this.activity.processList.get(i - this.activity.listView.getHeaderViewsCount());
        this.activity.openSelectedProcess();
    }
}
