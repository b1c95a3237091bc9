/*
 * Opens the QS list for the order shown on the detail page, passing its id under the "orderId"
 * extra. The detail activity is not finished, so it stays behind the new screen.
 */
package com.wellavan.lightapp.dms.order;

import android.content.Intent;
import android.view.View;

class DMSOrderDetailQsClickListener implements View.OnClickListener{

    final DMSOrderDetailActivity activity;
    DMSOrderDetailQsClickListener(DMSOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity. mContext,
                        DMSQSListActivity.class);
                intent.putExtra("orderId", activity.orderId);
                activity.startActivity(intent);
    }
}
