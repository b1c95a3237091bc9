/*
 * Keeps the new-plan screen in step with the customer multi-select. It sets or clears the save
 * label, posts a window redraw and refreshes the top bar, then copies the selected list into
 * selectedCustomers and passes it to updateCustomers.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.view.BaseSelectMultView;

import java.util.ArrayList;

/**
 * Description: 选择响应
 */
class VisitPlanSelectListener implements BaseSelectMultView.OnSelectChangeListener {
    final SeniorVisitNewPlanActivity activity;

    VisitPlanSelectListener(SeniorVisitNewPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectChanged(int select) {
        // Any positive select value sets the default label; zero or less clears it.
        if (select > 0) {
            this.activity.saveLabel = SeniorVisitNewPlanActivity.defaultSaveLabel;
        } else {
            this.activity.saveLabel = null;
        }
        this.activity.handler.post(new VisitPlanInvalidateRunnable(this));
        this.activity.refreshTopBar();
        ArrayList selectedList = (ArrayList) this.activity.customerSelectView.getSelectedList();
        // selectedCustomers is cleared and refilled rather than replaced, so every holder of that
        // list object sees the new contents.
        this.activity.selectedCustomers.clear();
        this.activity.selectedCustomers.addAll(selectedList);
        this.activity.updateCustomers(selectedList);
    }
}
