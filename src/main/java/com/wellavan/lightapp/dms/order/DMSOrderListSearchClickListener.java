/*
 * Re-runs the order query with the activity's current parameters when clicked, leaving the page
 * number as it stands.
 */
package com.wellavan.lightapp.dms.order;

import android.view.View;

class DMSOrderListSearchClickListener implements View.OnClickListener {
    final DMSOrderListActivity activity;
    DMSOrderListSearchClickListener(DMSOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.queryOrders(activity.queryParams);
    }
}
