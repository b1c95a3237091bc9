/*
 * Buttons of the two-button leave dialog. button1 closes it and goes ahead with the leave anyway,
 * locating and setting signType "leave" as the normal leave path does; button2 only closes it.
 */
package com.wellavan.lightapp.dms.chepu;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class ChepuLeaveConfirmListener implements ConfirmDialog.ButtonClickListener {
	final ChepuCheckInListener checkInListener;

	ChepuLeaveConfirmListener(ChepuCheckInListener checkInListener) {
		this.checkInListener = checkInListener;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button1:
			checkInListener.activity.confirmDialog.dismiss();
			checkInListener.activity.startLocation();
			checkInListener.activity.signType = "leave";
			break;
		// Cancelling keeps the leave button enabled, since ChepuCheckInListener re-enabled it
		// before showing this dialog.
		case R.id.button2:
			checkInListener.activity.confirmDialog.dismiss();
			break;
		default:
		}
	}
}
