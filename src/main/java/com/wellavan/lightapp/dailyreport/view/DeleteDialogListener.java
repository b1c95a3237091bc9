/*
 * Handles the answer from the delete confirmation dialog: the first button dismisses the dialog
 * and sends a delete request on a background RequestThread, and the second button only dismisses
 * it.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.dailyreport.request.RequestThread;
import com.wellavan.lightapp.dailyreport.request.command.DeleteRequest;

class DeleteDialogListener implements ConfirmDialog.ButtonClickListener {
	final DeleteConfirmClickListener parent;

	DeleteDialogListener(DeleteConfirmClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			parent.owner.loadingDialog.dismiss();

			// The report id is read from owner.reports at the row position captured by the parent
			// listener, and the request's result goes to owner.handler.
			DeleteRequest request = new DeleteRequest(parent.owner.reports.get(parent.position).id, "3");
			RequestThread th = new RequestThread(parent.owner.handler, request);
			th.start();
			break;

		case R.id.button2:
			parent.owner.loadingDialog.dismiss();
			break;

		default:
			break;
		}
	}
}
