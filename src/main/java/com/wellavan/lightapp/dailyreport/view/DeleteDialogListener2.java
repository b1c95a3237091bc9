/*
 * Action-sheet callback for deleting one's own comment: choosing an item sends a
 * CommentStatusRequest with the report and comment ids on a RequestThread, then dismisses the
 * sheet.
 */
package com.wellavan.lightapp.dailyreport.view;

import com.wellavan.lightapp.dailyreport.request.RequestThread;
import com.wellavan.lightapp.dailyreport.request.command.CommentStatusRequest;
import com.wellavan.lightapp.view.ActionSheet;

class DeleteDialogListener2 implements ActionSheet.ActionSheetListener {

	final ReportMenuClickListener parent;
	final ActionSheet dialog;

	DeleteDialogListener2(ReportMenuClickListener parent, ActionSheet dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	/**
	 * Cancel and dismiss need no action; nothing is sent unless an item is chosen.
	 */
	@Override
	public void onCancel() {
	}

	@Override
	public void onDismiss() {
	}

	@Override
	public void onItemClick(int index) {
		// The index is not checked; the sheet is built with a single delete entry, so any choice
		// means delete.
		CommentStatusRequest request = new CommentStatusRequest(
				parent.item.reportId, parent.item.commentId);
		new RequestThread(parent.owner.handler, request).start();
		dialog.dismiss();

	}
}
