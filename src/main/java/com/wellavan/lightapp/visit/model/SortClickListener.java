/*
 * Click handler tied to one row index. It passes taps on a DragListAdapter frequency label to the
 * adapter's current sort listener and does nothing when none is set.
 */
package com.wellavan.lightapp.visit.model;

import android.view.View;

class SortClickListener implements View.OnClickListener {
    final DragListAdapter adapter;
    final int            position;

    SortClickListener(DragListAdapter adpt, int pos) {
        this.adapter = adpt;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        if (adapter.sortListener != null)
            adapter.sortListener.onSortClick(this.position);
    }
}
