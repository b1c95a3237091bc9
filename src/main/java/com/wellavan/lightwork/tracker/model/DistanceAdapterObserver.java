/*
 * Forwards both store notifications to the owning adapter's notifyDataSetChanged, so the list
 * redraws whether the data changed or was invalidated.
 */
package com.wellavan.lightwork.tracker.model;

import android.database.DataSetObserver;

class DistanceAdapterObserver extends DataSetObserver {
	final DistanceAdapter adapter;

	DistanceAdapterObserver(DistanceAdapter adapter) {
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
