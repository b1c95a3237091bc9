/*
 * Handles the buttons of the report delete confirmation. button1 closes the dialog and sends a
 * DeleteRequest for the report on a background RequestThread that posts to the adapter's handler.
 * button2 only closes the dialog.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.dailyreport.request.RequestThread;
import com.wellavan.lightapp.dailyreport.request.command.DeleteRequest;

class DeleteConfirmButtonListener implements ConfirmDialog.ButtonClickListener {

	final DeleteConfirmClickListener2 parent;

	DeleteConfirmButtonListener(DeleteConfirmClickListener2 parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			parent.owner.popupDialog.dismiss();
			// The second argument "3" is passed to the request as given.
			DeleteRequest request = new DeleteRequest(parent.contact.reportId,
					"3");
			new RequestThread(parent.owner.handler, request).start();
			break;

		case R.id.button2:
			parent.owner.popupDialog.dismiss();
			break;
		// Any other id leaves the dialog open.
		default:
			break;
		}
	}

}
