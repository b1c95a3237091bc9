/*
 * Picks the action from the tapped button's id. clearSelection runs before onClear, so the
 * listener sees an empty field; other ids are ignored.
 */
package com.wellavan.lightapp.view;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

/**
 * Buttons of the "clear the employee?" dialog: button1 clears and reports onClear, button2
 * reports onCancel.
 */
class EmployeeClearConfirmListener implements ConfirmDialog.ButtonClickListener {
	private final EmployeeSelectView_Vertical employeeView;

	EmployeeClearConfirmListener(EmployeeSelectView_Vertical employeeView) {
		this.employeeView = employeeView;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			employeeView.clearSelection();
			// clearListener has no null check here; onClearClick shows this dialog only after
			// calling needConfirm on it.
			employeeView.clearListener.onClear();
			break;
		case R.id.button2:
			employeeView.clearListener.onCancel();
			break;
		default:
			break;
		}
	}
}
