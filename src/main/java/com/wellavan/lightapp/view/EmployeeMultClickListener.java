/*
 * On a tap, an editable multiple-employee field opens its picker through selectEmployees; a field
 * that is not editable ignores the tap.
 */
package com.wellavan.lightapp.view;

import android.view.View;

class EmployeeMultClickListener implements View.OnClickListener {
	private final EmployeeSelectMult_vertical employeeView;

	EmployeeMultClickListener(EmployeeSelectMult_vertical employeeView) {
		this.employeeView = employeeView;
	}

	public void onClick(View v) {
		if (employeeView.editable) {
			employeeView.selectEmployees();
		}
	}
}
