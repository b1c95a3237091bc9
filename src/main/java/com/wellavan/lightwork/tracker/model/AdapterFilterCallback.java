/*
 * Copies filter results into a TrackerListAdapter's list, reports to the adapter whether that list
 * is empty, and then tells it to redraw.
 */
package com.wellavan.lightwork.tracker.model;

import java.util.ArrayList;

class AdapterFilterCallback implements ItemFilter.FilterCallback {

	final TrackerListAdapter adapter;
	
	AdapterFilterCallback(TrackerListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onFiltered(ArrayList<LocationInfo> items, String constraint) {
		this.adapter.items.clear();
		// Null results count as empty, the same as a zero-size list; the adapter's list has
		// already been cleared in both cases.
		if (items != null) {
			this.adapter.items.addAll(items);
			if (items.size() == 0) {
				adapter.notifyEmptyState(true);
			} else {
				adapter.notifyEmptyState(false);
			}
		} else {
			adapter.notifyEmptyState(true);
		}
		
		adapter.notifyDataSetChanged();
	}

}
