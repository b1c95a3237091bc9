/*
 * Moves a dragged customer to its drop slot in the selected list, refreshes the adapter, and sets
 * the save label according to whether any customers remain.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.visit.draglistview.DragSortListView;

/**
 * 排序
 */
class VisitPlanDragListener implements DragSortListView.DragSortListener {
    final SeniorVisitNewPlanActivity activity;

    VisitPlanDragListener(SeniorVisitNewPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drop(int from, int to) {
        // A drop onto the same slot changes nothing.
        if (from != to) {
            CustomerInfo item = (CustomerInfo) this.activity.customerAdapter.getItem(from);
            // Removing first and then inserting at to leaves the item at index to: moving from 0
            // to 2 in [A,B,C] gives [B,C,A].
            this.activity.selectedCustomers.remove(item);
            this.activity.selectedCustomers.add(to, item);
            this.activity.customerAdapter.setData(this.activity.selectedCustomers);
            this.activity.customerAdapter.notifyDataSetChanged();
            if (this.activity.selectedCustomers.size() > 0) {
                this.activity.saveLabel = SeniorVisitNewPlanActivity.defaultSaveLabel;
            } else {
                this.activity.saveLabel = null;
            }
            this.activity.refreshTopBar();
        }
    }
}
