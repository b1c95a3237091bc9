/*
 * When the new-plan date view is cleared, also clears the customer selection; cancelling the date
 * view does nothing.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.view.BaseDateView_vertical;

class DateViewCallback implements BaseDateView_vertical.DateViewClearListener {
	final VisitNewPlanActivity activity;

	DateViewCallback(VisitNewPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onClear() {
		activity.customerView.clearSelection();
	}
}
