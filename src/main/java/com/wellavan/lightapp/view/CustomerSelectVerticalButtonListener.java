/*
 * Same button handling for the ConfirmDialog of CustomerSelectView_Vertical: button1 runs
 * selectCustomer and then onConfirm, button2 only onCancel, and any other id does nothing.
 */
package com.wellavan.lightapp.view;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class CustomerSelectVerticalButtonListener implements ConfirmDialog.ButtonClickListener{
	private final CustomerSelectView_Vertical selectView;

	CustomerSelectVerticalButtonListener(CustomerSelectView_Vertical selectView) {
		super();
		this.selectView = selectView;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			selectView.selectCustomer();
			if(selectView.buttonListener!=null)
				selectView.buttonListener.onConfirm();
			break;
		case R.id.button2:
			// With no buttonListener set both callbacks are skipped, but button1 still selects a
			// customer.
			if(selectView.buttonListener!=null)
				selectView.buttonListener.onCancel();
			break;
		default:
			break;
		}
	}
}
