/*
 * Opens customer details for a visit in the search results. It passes the customer's id as cmId
 * and its tradeType in a map extra named jsonhashmap.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.CRCDetailsActivity;
import com.wellavan.lightapp.visit.model.VisitInfo;
import com.wellavan.lightapp.visit.model.VisitPlanAdapter2;

import java.util.HashMap;

class VisitSearchCrcListener implements
        VisitPlanAdapter2.ItemClickListener {
    final VisitSearchActivity activity;

    VisitSearchCrcListener(VisitSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(VisitInfo info) {
        HashMap<String, String> jsonMap = new HashMap<String, String>();
        // getCustomer() is called twice here and must return a non-null customer both times.
        jsonMap.put("tradeType", info.getCustomer().tradeType);
        Intent intent = new Intent(activity.context,
                CRCDetailsActivity.class);
        // Here cmId is the customer's id, while the plan detail listener passes the visit's remark
        // under the same key.
        intent.putExtra("cmId", info.getCustomer().id);
        intent.putExtra("jsonhashmap", jsonMap);
        activity.startActivity(intent);
        activity.overridePendingTransition(
                R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
