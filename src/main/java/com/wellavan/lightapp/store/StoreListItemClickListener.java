/*
 * Opens the store detail screen for a tapped row, passing that store's id as the "storeId" extra.
 */
package com.wellavan.lightapp.store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class StoreListItemClickListener implements AdapterView.OnItemClickListener {
    final StoreListActivity activity;

    StoreListItemClickListener(StoreListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Intent intent = new Intent(activity, StoreDetailActivity.class);
        // The click position includes header views, so the header count is subtracted to index the
        // activity's stores list. For example, with one header, position 1 maps to stores.get(0).
        intent.putExtra("storeId", activity.stores.get(i - activity.listView.getHeaderViewsCount()).storeId);
        activity.startActivity(intent);
    }
}
