/*
 * Opens the customer details screen for a map page's visit, passing the visit's cmId and a
 * one-entry map holding the customer's tradeType, then plays a slide transition on the adapter's
 * context as an Activity.
 */
package com.wellavan.lightapp.visit.model;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.CRCDetailsActivity;

import java.util.HashMap;

class PlanMapDetailClickListener implements View.OnClickListener {
    final VisitPlanMapPagerAdapter adapter;
    final SeniorVisitInfo visitInfo;

    PlanMapDetailClickListener(VisitPlanMapPagerAdapter vpmpa, SeniorVisitInfo i) {
        adapter = vpmpa;
        visitInfo = i;
    }

    public void onClick(View view) {
        HashMap<String, String> jsonhashmap = new HashMap<String, String>();
        // customerInfo must be non-null here, or this throws; nothing on this path fills it in.
        jsonhashmap.put("tradeType", visitInfo.customerInfo.tradeType);
        Intent intent = new Intent(adapter.context, CRCDetailsActivity.class);
        intent.putExtra("cmId", visitInfo.cmId);
        intent.putExtra("jsonhashmap", jsonhashmap);
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(
                R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
