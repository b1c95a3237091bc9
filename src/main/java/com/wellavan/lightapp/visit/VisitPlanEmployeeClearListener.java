/*
 * Empties the customer selection when the executor is cleared, in the same steps used when the
 * plan date is cleared. needConfirm reports true only while at least one customer is selected.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.view.EmployeeSelectView_Vertical;

/**
 * Description: 执行人清空选择数据
 */
class VisitPlanEmployeeClearListener implements EmployeeSelectView_Vertical.EmployeeSelectClearListener {


    final SeniorVisitNewPlanActivity activity;

    VisitPlanEmployeeClearListener(SeniorVisitNewPlanActivity activity) {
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

    @Override
    public void onCancel() {
    }

    @Override
    public boolean needConfirm() {
        // Returns false for a null list as well as for an empty one.
        return this.activity.selectedCustomers != null && this.activity.selectedCustomers.size() > 0;
    }
}
