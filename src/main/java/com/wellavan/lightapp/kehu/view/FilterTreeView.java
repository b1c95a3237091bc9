/*
 * A ListView that creates its FilterTreeAdapter on the first setData and keeps it, handing it
 * selectedMap and a new empty string map. Later setData calls only pass new data to that adapter,
 * so the same adapter and the same map instance are reused across reloads.
 */
package com.wellavan.lightapp.kehu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.wellavan.base.db.cmfilteritem.CMFilterItem;
import com.wellavan.lightapp.kehu.adapter.FilterTreeAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A list of filter tree items (customer types, areas) that the user opens level by level.
 */
public class FilterTreeView extends ListView {

	/**
	 * final, so callers always reach the same map instance that was given to the adapter.
	 */
	public final HashMap<String, CMFilterItem> selectedMap = new HashMap<String, CMFilterItem>();
	FilterTreeAdapter adapter;

	public FilterTreeView(Context context) {
		this(context, null);
	}

	public FilterTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FilterTreeAdapter getTreeAdapter() {
		// Null until the first setData call.
		return adapter;
	}

	public void setData(ArrayList<CMFilterItem> data) {
		if (adapter == null) {
			adapter = new FilterTreeAdapter(getContext(), selectedMap, new HashMap<String, String>());
			setAdapter(adapter);
		}
		// On every call, including the first, the list is handed to the adapter as given.
		adapter.setData(data);
	}
}
