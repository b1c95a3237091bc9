/*
 * Relays both store notifications to the owning HistoryAdapter's notifyDataSetChanged. It holds
 * the adapter strongly, while the store holds this object only weakly.
 */
package com.wellavan.lightwork.tracker.model;

import android.database.DataSetObserver;

class HistoryAdapterObserver extends DataSetObserver {
    final HistoryAdapter adapter;

    HistoryAdapterObserver(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        adapter.notifyDataSetChanged();
    }
}
