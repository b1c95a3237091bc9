/*
 * When a visit's modify action is tapped, opens VisitNewPlanActivity in modify mode with the visit
 * as the info extra and a slide-in transition.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.visit.model.VisitInfo;
import com.wellavan.lightapp.visit.model.VisitPlanAdapter2;

class VisitPlanModifyListener implements
        VisitPlanAdapter2.ItemClickListener {
    final VisitPlanManagerActivity activity;

    VisitPlanModifyListener(VisitPlanManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(VisitInfo info) {
        Intent intent = new Intent(activity.context,
                VisitNewPlanActivity.class);
        // Passing info as an extra compiles only because VisitInfo is Serializable or Parcelable.
        intent.putExtra("info", info);
        intent.putExtra("isModify", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
    }
}
