/*
 * When a visit item is tapped, opens the customer details screen with a slide transition. The
 * visit's remark goes as cmId, and the customer's tradeType goes inside a map extra named
 * jsonhashmap.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.CRCDetailsActivity;
import com.wellavan.lightapp.visit.model.VisitInfo;
import com.wellavan.lightapp.visit.model.VisitPlanAdapter2;

import java.util.HashMap;

class VisitPlanDetailListener implements
        VisitPlanAdapter2.ItemClickListener {
    final VisitPlanManagerActivity activity;

    VisitPlanDetailListener(VisitPlanManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(VisitInfo info) {
        HashMap<String, String> jsonMap = new HashMap<String, String>();
        // info.getCustomer() must not be null here, or the tap throws before anything opens.
        jsonMap.put("tradeType", info.getCustomer().tradeType);
        Intent intent = new Intent(activity.context,
                CRCDetailsActivity.class);
        intent.putExtra("cmId", info.remark);
        intent.putExtra("jsonhashmap", jsonMap);
        activity.startActivity(intent);
        // Called right after startActivity so the slide animations replace the default transition
        // for this launch.
        activity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
    }
}
