/*
 * Shows the same data as DistanceAdapter, but with the popup window's row layout. It reads the
 * shared DistanceStore singleton live and registers a PopupAdapterObserver, so store changes call
 * notifyDataSetChanged. Because both adapters observe one store, adding or clearing items
 * refreshes both lists.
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

public class PopupAdapter extends BaseAdapter {
    private Context context;
    private DistanceStore store;
    private LayoutInflater inflater;
    /**
     * Kept in a field because the store references it only weakly; without it the observer could
     * be collected and pruned.
     */
    private DataSetObserver observer;

    public PopupAdapter(Context context) {
        this.observer = new PopupAdapterObserver(this);
        this.context = context;
        this.store = DistanceStore.getInstance();
        store.addObserver(observer);
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * store.clear notifies every observer before clearObservers removes them, including any
     * DistanceAdapter observer on the same store.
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
        PopupViewHolder vh = null;
        DistanceItem item = store.getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tracker_history_popwindow_item_layout,
                    null);
            vh = new PopupViewHolder();
            vh.dateView = (TextView) convertView
                    .findViewById(R.id.tracker_history_popwindow_date);
            vh.distanceView = (TextView) convertView
                    .findViewById(R.id.tracker_history_popwindow_distance);
            convertView.setTag(vh);
        } else {
            vh = (PopupViewHolder) convertView.getTag();
        }
        vh.dateView.setText(item.displayText);
        // Appends the km resource string to the raw distance text, for example "3.5" followed by
        // that string.
        vh.distanceView.setText(item.distance + context.getString(R.string.km));
        return convertView;
    }

    private class PopupViewHolder {
        TextView dateView, distanceView;
    }
}
