/*
 * Retry handler on the payment list screen: it hides the retry view, shows the list again and then
 * triggers the list's refresh, in that order.
 */
package com.wellavan.lightapp.pay;

import android.view.View;

class ListRefreshClickListener implements View.OnClickListener {

    final PayListActivity activity;

    ListRefreshClickListener(PayListActivity payListActivity) {
        this.activity = payListActivity;
    }

    @Override
    public void onClick(View view) {
        activity.retryView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
        activity.listView.refresh();
    }
}
