/*
 * Turns every store change or invalidation into notifyDataSetChanged on the owning PopupAdapter,
 * which it holds strongly.
 */
package com.wellavan.lightwork.tracker.model;

import android.database.DataSetObserver;

class PopupAdapterObserver extends DataSetObserver {
    final PopupAdapter adapter;

    PopupAdapterObserver(PopupAdapter adapter) {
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
