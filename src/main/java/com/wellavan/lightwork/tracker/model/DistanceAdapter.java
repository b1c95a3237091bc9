/*
 * Backs a list of distance rows with the shared DistanceStore singleton. The constructor registers
 * a DistanceAdapterObserver with the store, so each store change calls notifyDataSetChanged here.
 * getCount, getItem and getView read the store live rather than a copy.
 */
package com.wellavan.lightwork.tracker.model;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

public class DistanceAdapter extends BaseAdapter {
	private Context context;
	private DistanceStore store;
	private LayoutInflater inflater;
	/**
	 * Kept in a field because the store holds observers only weakly; without this strong reference
	 * the observer could be collected and pruned, and updates would no longer arrive.
	 */
	private DataSetObserver observer;

	public DistanceAdapter(Context context) {
		this.observer = new DistanceAdapterObserver(this);
		this.context = context;
		this.store = DistanceStore.getInstance();
		store.addObserver(observer);
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Clearing the items notifies observers once. After that, every observer on the store is
	 * dropped, including those registered by other adapters sharing it.
	 */
	public void reset() {
		store.clear();
		store.clearObservers();
	}

	@Override
	public int getCount() {
		return store.size();
	}

	@Override
	public Object getItem(int position) {
		return store.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DistanceViewHolder vh = null;
		DistanceItem item = store.getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tracker_layout_historyitem,
					null);
			vh = new DistanceViewHolder();
			vh.dateView = (TextView) convertView
					.findViewById(R.id.tracker_history_date);
			vh.distanceView = (TextView) convertView
					.findViewById(R.id.tracker_history_distance);
			// The tag caches both views, so a recycled row skips findViewById.
			convertView.setTag(vh);
		} else {
			vh = (DistanceViewHolder) convertView.getTag();
		}
		vh.dateView.setText(item.displayText);
		vh.distanceView.setText(item.distance + context.getString(R.string.km));
		return convertView;
	}

	private class DistanceViewHolder {
		TextView dateView, distanceView;
	}
}
