/*
 * Closes the details activity's dialog when a confirm-dialog button is pressed, reaching the
 * activity through the callbacks holder.
 */
package com.wellavan.lightwork.directory;

import android.view.View;

import com.wellavan.compons.view.ConfirmDialog;

class PersonnelDetailsDismissListener implements ConfirmDialog.ButtonClickListener {
	final DirectoryPersonnelDetailsActivity.PersonnelDetailsCallbacks holder;

	PersonnelDetailsDismissListener(DirectoryPersonnelDetailsActivity.PersonnelDetailsCallbacks holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The null and isShowing checks let a click do nothing when no dialog exists or it is
		// already closed.
		if (holder.activity.dialog != null && holder.activity.dialog.isShowing())
			holder.activity.dialog.dismiss();
	}
}
