/*
 * Opens the customer detail screen for a visit row, slid in from the right. The visit's customerId
 * goes in as "cmId", and its tradeType goes inside a one-entry map under "jsonhashmap".
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.CRCDetailsActivity;
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;
import com.wellavan.lightapp.visit.model.VisitPlanAdapter;

import java.util.HashMap;

/**
 * Description: 详情按钮点击处理
 */
class VisitManagerDetailListener implements VisitPlanAdapter.ItemListener {
    final SeniorVisitManagerActivity activity;

    VisitManagerDetailListener(SeniorVisitManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SeniorVisitInfo seniorVisitInfo) {
        // HashMap is Serializable, so the whole map travels as one Intent extra.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("tradeType", seniorVisitInfo.tradeType);
        Intent intent = new Intent(this.activity.context, CRCDetailsActivity.class);
        intent.putExtra("cmId", seniorVisitInfo.customerId);
        intent.putExtra("jsonhashmap", hashMap);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(
                R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
