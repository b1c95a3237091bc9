/*
 * Backs a list of location history rows with the shared HistoryStore singleton, reusing the
 * distance list's row layout. The date slot shows the entry's time and the second slot shows its
 * address. The constructor registers a HistoryAdapterObserver with the store. addItem goes through
 * the store, so each added entry triggers notifyDataSetChanged via that observer.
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

public class HistoryAdapter extends BaseAdapter {
    private Context context;
    private HistoryStore store;
    private LayoutInflater inflater;
    /**
     * Held strongly here because the store keeps only a weak reference to it.
     */
    private DataSetObserver observer;

    public HistoryAdapter(Context context) {
        this.observer = new HistoryAdapterObserver(this);
        this.context = context;
        this.store = HistoryStore.getInstance();
        store.addObserver(observer);
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
    }

    /**
     * Clears the store and notifies once, then removes every observer. After that, store changes
     * no longer reach this adapter.
     */
    public void reset() {
        store.clear();
        store.clearObservers();
    }

    public void addItem (LocationInfo2 info) {
        store.addItem(info);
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
        // The position doubles as the id, so ids follow row order and are not tied to a particular
        // entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder vh = null;
        LocationInfo2 info = store.getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tracker_layout_historyitem,
                    null);
            vh = new HistoryViewHolder();
            vh.dateView = (TextView) convertView
                    .findViewById(R.id.tracker_history_date);
            vh.distanceView = (TextView) convertView
                    .findViewById(R.id.tracker_history_distance);
            convertView.setTag(vh);
        } else {
            vh = (HistoryViewHolder) convertView.getTag();
        }
        vh.dateView.setText(info.time);
        vh.distanceView.setText(info.address);
        return convertView;
    }

    private class HistoryViewHolder {
        TextView dateView, distanceView;
    }
}
