/*
 * Starts the tapped visit right away unless three things hold: its visitState is "1", its
 * checkState is "0", and the activity's shouldConfirmVisit() returns true. In that case nothing is
 * started here.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.visit.model.SeniorVisitInfo;
import com.wellavan.lightapp.visit.model.VisitPlanAdapter;

/**
 * Description: 内容条目点击事件
 */
class VisitManagerItemClickListener implements VisitPlanAdapter.ItemListener {
    final SeniorVisitManagerActivity activity;

    VisitManagerItemClickListener(SeniorVisitManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SeniorVisitInfo info) {
        boolean bl = "1".equals(info.visitState) && "0".equals(info.checkState);
        // Because || short-circuits, shouldConfirmVisit() is called only when both state checks
        // match.
        if (!bl || !this.activity.shouldConfirmVisit()) {
            this.activity.startVisit(info);
        }
    }
}
