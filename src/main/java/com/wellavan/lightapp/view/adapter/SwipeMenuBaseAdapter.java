/*
 * Decorates another ListAdapter. Every query about items, ids, view types and data changes goes
 * straight to that adapter; only getView differs. Each getView call builds a fresh SwipeMenu and
 * lets the subclass fill it in two steps: shared buttons first, then per-row ones. It then wraps
 * the inner row in a SwipeMenuView, whose buttons call back onItemClick.
 */
package com.wellavan.lightapp.view.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.baoyz.swipemenulistview.SwipeMenu;

/**
 * Wraps a list's adapter so that each row gets a menu: subclasses fill the menu for every row and
 * take the taps on its buttons.
 */
public abstract class SwipeMenuBaseAdapter implements WrapperListAdapter {

	private final Context context;
	/**
	 * The inner adapter. Its counts, ids, types and observers stand in for this adapter's own.
	 */
	private final ListAdapter adapter;

	public SwipeMenuBaseAdapter(Context context, ListAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
	}

	/**
	 * Fills the menu shared by all rows.
	 */
	public abstract void createMenu(SwipeMenu menu);

	/**
	 * Adds what the row at index needs to its menu.
	 */
	public abstract void createMenuForIndex(SwipeMenu menu, int index);

	/**
	 * A tap on button index of the menu of the row shown by view.
	 */
	public abstract void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new menu is made on every call, so buttons that createMenuForIndex adds for one row
		// never show up on another.
		SwipeMenu menu = new SwipeMenu(context);
		createMenu(menu);
		createMenuForIndex(menu, position);
		// convertView is never passed on, so the inner adapter builds each row anew. The
		// SwipeMenuView wrapper is also new on every call.
		return new SwipeMenuView(context, adapter.getView(position, null, parent), menu, position, this);
	}

	/**
	 * Lets code holding the list's adapter reach the inner one, for example to cast it to its own
	 * type.
	 */
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}

	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	/**
	 * Observers are registered on the inner adapter, so its notifyDataSetChanged reaches the list
	 * directly.
	 */
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	public int getCount() {
		return adapter.getCount();
	}

	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	public boolean isEmpty() {
		return adapter.isEmpty();
	}
}
