/*
 * Forwards change and invalidation notices from the observed data set to the wrapper adapter, so
 * anything watching the wrapper is told whenever the wrapped data changes.
 */
package com.wellavan.lightapp.visit.draglistview;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {

    final DragSortListView.WrapperAdapter wrappedAdapter;
    final DragSortListView listView;


    AdapterDataObserver(
            DragSortListView.WrapperAdapter adapter,
            DragSortListView view) {
    	wrappedAdapter = adapter;
    	listView = view;
    }

    @Override
    public void onChanged() {
        wrappedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        wrappedAdapter.notifyDataSetInvalidated();
    }
}
