/*
 * Opens the customer detail screen from the missed-visit screen, slid in from the right, using the
 * activity's own customerId and tradeType.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.CRCDetailsActivity;
import com.wellavan.lightapp.view.ItemTextView;

import java.util.HashMap;

/**
 * Description: 客户条目到详情
 */
class VisitMissedDetailListener implements ItemTextView.ItemClickListener {

    final SeniorVisitMissedActivity activity;

    VisitMissedDetailListener(SeniorVisitMissedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Object object) {
        Intent intent = new Intent(this.activity, CRCDetailsActivity.class);
        HashMap<String, String> map = new HashMap<String, String>();
        // tradeType rides inside a map under "jsonhashmap", the same extra layout the visit
        // manager's detail listener uses.
        map.put("tradeType", this.activity.tradeType);
        intent.putExtra("cmId", this.activity.customerId);
        intent.putExtra("jsonhashmap", map);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
