/*
 * Links clearing the employee selection on the new-plan screen to clearing the customer selection
 * there; cancelling does nothing.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.view.EmployeeSelectView_Vertical;

class EmployeeSelectViewCallback implements EmployeeSelectView_Vertical.EmployeeSelectClearListener {
	final VisitNewPlanActivity activity;

	EmployeeSelectViewCallback(VisitNewPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onClear() {
		activity.customerView.clearSelection();
	}

	@Override
	public boolean needConfirm() {
        // Confirmation is asked only when at least one customer is selected; a null customer view
        // or selection list needs none.
        return activity.customerView != null && activity.customerView.getSelectedItems() != null
                && activity.customerView.getSelectedItems().size() > 0;
	}
	
}
