/*
 * Button handler for the confirmation that CustomerSelectView_Vertical.onClearClick opens.
 */
package com.wellavan.lightapp.view;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

/**
 * Buttons of the "clear the customer?" dialog: button1 empties the field and reports onClear,
 * button2 reports onCancel.
 */
class CustomerClearConfirmListener implements ConfirmDialog.ButtonClickListener {
	private final CustomerSelectView_Vertical selectView;

	CustomerClearConfirmListener(CustomerSelectView_Vertical selectView) {
		this.selectView = selectView;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// The field is emptied first, so onClear sees it already cleared. The dialog only
			// opens from the clear link, which is shown only while clearListener is set.
			selectView.clearSelection();
			selectView.clearListener.onClear();
			break;
		case R.id.button2:
			selectView.clearListener.onCancel();
			break;
		default:
			break;
		}
	}
}
