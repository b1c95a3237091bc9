/*
 * Holds the source list and the last filter result, which an ItemFilterImpl reads and writes, plus
 * the callback that receives results.
 */
package com.wellavan.lightwork.tracker.model;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class ItemFilter {

	ArrayList<LocationInfo> filtered;
	List<LocationInfo> items;
	
	public interface FilterCallback {
		void onFiltered(ArrayList<LocationInfo> items, String constraint);
	}
	
	FilterCallback callback;
	private Filter filter = new ItemFilterImpl(this);
	
	public ItemFilter(List<LocationInfo> items) {
		this.items = items;
		// A null source list becomes an empty one, so the filter loops always have a list to walk.
		if (this.items == null) {
			this.items = new ArrayList<LocationInfo>();
		}
	}

	public Filter getFilter() {
		return filter;
	}
	
	public void setCallback(FilterCallback callback) {
		this.callback = callback;
	}

}
