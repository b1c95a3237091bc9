/*
 * Empties the customer selection when the plan date is cleared. The select view is reset, and if a
 * selected list exists it is emptied, the save label is removed, the top bar is refreshed and the
 * adapter is re-bound to the empty list.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.view.BaseDateView_vertical;

/**
 * Description: 时间清空选择数据
 */
class VisitPlanDateClearListener implements BaseDateView_vertical.DateViewClearListener {


    final SeniorVisitNewPlanActivity activity;

    VisitPlanDateClearListener(SeniorVisitNewPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClear() {
        this.activity.customerSelectView.clearSelection();
        if (this.activity.selectedCustomers != null) {
            this.activity.selectedCustomers.clear();
            this.activity.saveLabel = null;
            this.activity.refreshTopBar();
            this.activity.customerAdapter.setData(this.activity.selectedCustomers);
            this.activity.customerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cancelling the clear leaves everything as it was.
     */
    @Override
    public void onCancel() {
    }
}
