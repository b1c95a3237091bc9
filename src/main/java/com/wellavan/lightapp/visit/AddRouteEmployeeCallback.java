/*
 * Reacts to clearing the employee selection by also clearing the chosen customers, and asks for
 * confirmation only when that would discard some.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.view.EmployeeSelectView_Vertical;

class AddRouteEmployeeCallback implements
		EmployeeSelectView_Vertical.EmployeeSelectClearListener {
	final SeniorVisitAddRouteActivity activity;

	AddRouteEmployeeCallback(
			SeniorVisitAddRouteActivity seniorvisitaddroutemapactivity) {
		activity = seniorvisitaddroutemapactivity;
	}

	@Override
	public void onClear() {
		// The selection view is cleared even when customerList is null; only the list clearing and
		// adapter refresh depend on it.
		activity.customerSelectView.clearSelection();
		if (activity.customerList != null) {
			activity.customerList.clear();
			activity.adapter
					.setData(activity.customerList);
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public boolean needConfirm() {
		// A null or empty list means nothing would be lost, so no confirmation is asked.
		if (activity.customerList != null && activity.customerList.size() > 0) {
			return true;
		}
		return false;
	}
}
