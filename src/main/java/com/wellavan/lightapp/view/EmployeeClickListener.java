/*
 * On a tap, opens the single-employee picker through selectEmployee, but only while the field is
 * editable; other taps are dropped.
 */
package com.wellavan.lightapp.view;

import android.view.View;

class EmployeeClickListener implements View.OnClickListener {
	private final EmployeeSelectView_Vertical employeeView;

	EmployeeClickListener(EmployeeSelectView_Vertical employeeView) {
		this.employeeView = employeeView;
	}

	public void onClick(View v) {
		if (employeeView.editable) {
			employeeView.selectEmployee();
		}
	}
}
