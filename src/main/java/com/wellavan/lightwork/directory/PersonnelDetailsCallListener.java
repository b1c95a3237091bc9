/*
 * Serves the buttons of a call confirmation on the business card, with the number fixed when the
 * listener is built.
 */
package com.wellavan.lightwork.directory;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

/**
 * The call dialog's buttons: the confirm button dials, the other one only closes the dialog.
 */
class PersonnelDetailsCallListener implements ConfirmDialog.ButtonClickListener {
	final DirectoryPersonnelDetailsActivity activity;
	final String number;

	PersonnelDetailsCallListener(DirectoryPersonnelDetailsActivity activity, String number) {
		this.activity = activity;
		this.number = number;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button1) {
			activity.call(number);
		} else {
			// Any other button closes the dialog through the same dismiss listener built on the
			// activity's callbacks, so no call is made.
			new PersonnelDetailsDismissListener(activity.callbacks).onClick(v);
		}
	}
}
