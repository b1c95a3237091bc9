/*
 * Answers a pull-to-refresh on the inspection process list by ending the refresh at once with an
 * empty label, without loading any data.
 */
package com.wellavan.lightapp.assetinspect;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class InspectProcessRefreshListener implements CustomListview.OnRefreshListener {
    final InspectProcessActivity activity;

    InspectProcessRefreshListener(InspectProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.listView.onRefreshComplete("");
    }
}
