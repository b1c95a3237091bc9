/*
 * Process-wide list of DistanceItem rows shared by every caller of getInstance, together with a
 * list of weakly held observers. addItems and clear change the list and then call notifyObservers,
 * which calls onChanged on each live observer and prunes the collected ones. It also carries a
 * HistoryBackCallback that other code sets and reads.
 */
package com.wellavan.lightwork.tracker.model;

import android.database.DataSetObserver;

import com.wellavan.lightwork.tracker.TrackerHistoryActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DistanceStore {
    private ArrayList<DistanceItem> items;
    private static DistanceStore instance;
    private final ArrayList<WeakReference<DataSetObserver>> observers;
    private TrackerHistoryActivity.HistoryBackCallback callback;

    private DistanceStore() {
        this.items = new ArrayList<DistanceItem>(100);
        this.observers = new ArrayList<WeakReference<DataSetObserver>>();
    }

    /**
     * Created lazily on the first call; later calls return the same instance.
     */
    public static DistanceStore getInstance() {
        if (instance == null) {
            instance = new DistanceStore();
        }
        return instance;
    }

    public DistanceItem getItem(int pos) {
        return this.items.get(pos);
    }

    public void addObserver(DataSetObserver obs) {
        WeakReference<DataSetObserver> ref = new WeakReference<DataSetObserver>(
                obs);
        this.observers.add(ref);
    }

    public void setCallback(TrackerHistoryActivity.HistoryBackCallback callback) {
        this.callback = callback;
    }

    public void addItems(ArrayList<DistanceItem> resultList) {
        // Items are appended in the given list's order, and observers are notified once for the
        // whole batch.
        for (int i = 0, size =resultList.size(); i < size; i++) {
            this.items.add(resultList.get(i));
        }
        notifyObservers();
    }

    public TrackerHistoryActivity.HistoryBackCallback getCallback() {
        return callback;
    }

    public void clear() {
        this.items.clear();
        notifyObservers();
    }

    public int size() {
        return items.size();
    }

    public void clearObservers() {
        if (observers != null) {
            observers.clear();
        }
    }

    public void notifyObservers() {
        final ArrayList<WeakReference<DataSetObserver>> observers = this.observers;
        // Walks backwards so that removing index i does not shift entries still to be visited.
        for (int i = observers.size() - 1; i >= 0; i--) {
            WeakReference<DataSetObserver> ref = observers.get(i);
            DataSetObserver observer = ref.get();
            if (observer != null) {
                observer.onChanged();
            } else {
                // The referent was garbage collected, so its dead reference is pruned here.
                observers.remove(i);
            }
        }
    }
}
