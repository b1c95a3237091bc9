/*
 * A click opens CXPayListActivity for the current delivery.
 */
package com.wellavan.lightapp.chexiao;

import android.content.Intent;
import android.view.View;

class PayListClickListener implements View.OnClickListener {
    final CXPeiSongDetailActivity activity;

    PayListClickListener(CXPeiSongDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, CXPayListActivity.class);
        // A sourceType of "1" sends sourceBillId with billType "2". Any other value sends billId
        // with billType "3", null included, since "" + null gives "null".
        intent.putExtra("billId", "1".equals("" + activity.peiSongInfo.sourceType) ? activity.peiSongInfo.sourceBillId : activity.peiSongInfo.billId);
        intent.putExtra("billType", "1".equals("" + activity.peiSongInfo.sourceType) ? "2" : "3");
        activity.startActivity(intent);
    }
}
