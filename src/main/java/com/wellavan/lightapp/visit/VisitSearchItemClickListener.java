/*
 * Opens VisitPlanActivity for a tapped search result, with a slide transition, and expects a
 * result back under request code 102.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.os.Bundle;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.visit.model.VisitInfo;
import com.wellavan.lightapp.visit.model.VisitPlanAdapter2;

class VisitSearchItemClickListener implements
        VisitPlanAdapter2.ItemClickListener {
    final VisitSearchActivity activity;

    VisitSearchItemClickListener(VisitSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(VisitInfo info) {
        Intent intent = new Intent(activity.context,
                VisitPlanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("visitPlanInfo", info);
        // index is the visit's position in visitList, found by indexOf. It is -1 when the visit is
        // absent and the first match when the visit occurs twice. It is stored boxed through
        // putSerializable.
        bundle.putSerializable("index", activity.visitList.indexOf(info));
        bundle.putString("from", "visitmanager");
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 102);
        activity.overridePendingTransition(
                R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
