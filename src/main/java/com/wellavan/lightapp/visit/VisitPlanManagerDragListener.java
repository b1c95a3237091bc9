/*
 * After a drag, moves the plan to its drop slot, refreshes the adapter, and sends the new order to
 * savePlanOrder as a comma-separated id list.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.visit.draglistview.DragSortListView;
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;

/**
 * 排序
 */
class VisitPlanManagerDragListener implements DragSortListView.DragSortListener {
    final SeniorVisitPlanManagerActivity activity;

    VisitPlanManagerDragListener(SeniorVisitPlanManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drop(int from, int to) {
        if (from != to) {
            SeniorVisitInfo item = (SeniorVisitInfo) this.activity.planAdapter.getItem(from);
            // Removing and re-inserting at to leaves the plan at index to: moving from 2 to 0 in
            // [a,b,c] gives [c,a,b].
            this.activity.planList.remove(item);
            this.activity.planList.add(to, item);
            this.activity.planAdapter.setData(this.activity.planList);
            this.activity.planAdapter.notifyDataSetChanged();
            String ids = "";
            for (int i = 0; i < this.activity.planList.size(); i++) {
                // Every id gets a trailing comma, and the last comma is cut below, so [a,b] builds
                // "a,b," and sends "a,b".
                ids += this.activity.planList.get(i).id + ",";
            }
            // The guard leaves an empty string unchanged.
            if (ids.endsWith(",")) {
                ids = ids.substring(0, ids.length() - 1);
            }
            this.activity.savePlanOrder(ids);
        }
    }
}
