/*
 * Process-wide list of LocationInfo2 entries with weakly held DataSetObserver listeners, obtained
 * through getInstance. addItem and clear each call notifyObservers. That method calls onChanged on
 * every live observer and drops references whose observer has been collected.
 */
package com.wellavan.lightwork.tracker.model;

import android.database.DataSetObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HistoryStore {
    private ArrayList<LocationInfo2> items;
    private static HistoryStore instance;
    private final ArrayList<WeakReference<DataSetObserver>> observers;

    private HistoryStore() {
        // The capacity is only an initial size; the list grows past three as needed.
        this.items = new ArrayList<LocationInfo2>(3);
        this.observers = new ArrayList<WeakReference<DataSetObserver>>();
    }

    /**
     * Created lazily on the first call and returned unchanged after that.
     */
    public static HistoryStore getInstance() {
        if (instance == null) {
            instance = new HistoryStore();
        }
        return instance;
    }

    public LocationInfo2 getItem(int pos) {
        return this.items.get(pos);
    }

    public void addObserver(DataSetObserver obs) {
        WeakReference<DataSetObserver> ref = new WeakReference<DataSetObserver>(
                obs);
        this.observers.add(ref);
    }

    /**
     * Each single add triggers one notification, so adding n entries notifies n times.
     */
    public void addItem(LocationInfo2 info) {
        this.items.add(info);
        notifyObservers();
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
        // Iterates from the end so that remove(i) does not skip the next reference.
        for (int i = observers.size() - 1; i >= 0; i--) {
            WeakReference<DataSetObserver> ref = observers.get(i);
            DataSetObserver observer = ref.get();
            if (observer != null) {
                observer.onChanged();
            } else {
                observers.remove(i);
            }
        }
    }
}
