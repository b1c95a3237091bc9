/*
 * When the search box is cleared, empties the result list, notifies the adapter so the rows
 * vanish, and shows the list again in place of the empty view.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.wellavan.lightapp.view.SearchView;

class VisitSearchClearListener implements SearchView.OnClearListener {
    final VisitSearchActivity activity;

    VisitSearchClearListener(VisitSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClear() {
        activity.resultList.clear();

        activity.adapter.notifyDataSetChanged();

        activity.listView.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
    }
}
