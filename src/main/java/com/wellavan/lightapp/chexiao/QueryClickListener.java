/*
 * A tap reloads the list with the activity's records, leaving page unchanged.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

class QueryClickListener implements View.OnClickListener {

    final CXRecordsListPDActy activity;

    QueryClickListener(CXRecordsListPDActy mActivity) {
        activity = mActivity;
    }

    @Override
    public void onClick(View view) {
        activity.loadData(activity.records);
    }
}
