/*
 * Forwards a tap on the employee field's clear link to onClearClick, which either clears at once
 * or asks first.
 */
package com.wellavan.lightapp.view;

import android.view.View;

class EmployeeClearClickListener implements View.OnClickListener {
	private final EmployeeSelectView_Vertical employeeView;

	EmployeeClearClickListener(EmployeeSelectView_Vertical employeeView) {
		this.employeeView = employeeView;
	}

	public void onClick(View v) {
		employeeView.onClearClick();
	}
}
