/*
 * Takes a route result from CustomerFilterPopup2 and puts its customers into the smart-sort list.
 * On success the list is replaced, or left empty if the route has no customers, the adapter
 * switches to offline mode and load-more is hidden. On failure only online mode is turned on.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.wellavan.lightapp.visit.model.RouteModel;

class SmartSortDataListener implements CustomerFilterPopup2.FilterResultListener {
    final CMCustomerSmartSortActy activity;

    SmartSortDataListener(CMCustomerSmartSortActy acty) {
        activity = acty;
    }

    @Override
    public void onResult(boolean success, RouteModel result) {
        // busy takes the value of success; the refresh and load-more listeners skip loading while
        // it is true.
        activity.busy = success;

        if (success) {
            activity.items.clear();
            if (result.customers != null && result.customers.size() > 0) {
                activity.items.addAll(result.customers);

                activity.listView.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);

                activity.listView.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);
            }
            activity.adapter.setOnlineMode(false);
            activity.adapter.notifyDataSetChanged();
            activity.listView.hideLoadMore();
        } else {
            activity.adapter.setOnlineMode(true);
        }
    }
}
