/*
 * Button listener for the one-button notice that ChepuCheckInListener shows. Only button3 is
 * handled: it dismisses the activity's confirmDialog, reached through the check-in listener, and
 * the leave stays unsubmitted.
 */
package com.wellavan.lightapp.dms.chepu;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class ChepuDialogCancelListener implements ConfirmDialog.ButtonClickListener {
	final ChepuCheckInListener checkInListener;

	ChepuDialogCancelListener(ChepuCheckInListener checkInListener) {
		this.checkInListener = checkInListener;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button3:
			checkInListener.activity.confirmDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
