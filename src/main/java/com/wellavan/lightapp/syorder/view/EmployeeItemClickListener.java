/*
 * When the view is enabled, a tap reselects the current employee if there is one and otherwise
 * calls toggleDialog; a disabled view ignores taps.
 */
package com.wellavan.lightapp.syorder.view;

import android.view.View;

class EmployeeItemClickListener implements View.OnClickListener {

	final SyEmployeeSelectView view;

	EmployeeItemClickListener(SyEmployeeSelectView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (this.view.enabled) {
			if (this.view.selectedEmployee != null) {
				this.view.selectEmployee(this.view.selectedEmployee);
			} else {
				this.view.toggleDialog();
			}
		}
	}
}
