/*
 * Receives the choice from the delete action sheet that MoreMenuClickListener builds for the
 * user's own comment; cancel and dismiss do nothing.
 */
package com.wellavan.lightapp.dailyreport.view;

import com.wellavan.lightapp.dailyreport.request.RequestThread;
import com.wellavan.lightapp.dailyreport.request.command.CommentStatusRequest;
import com.wellavan.lightapp.view.ActionSheet;

class MoreMenuCallback implements ActionSheet.ActionSheetListener {

	private final ActionSheet menu;
	private final MoreMenuClickListener parent;

	MoreMenuCallback(MoreMenuClickListener parent, ActionSheet menu) {
		this.parent = parent;
		this.menu = menu;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onDismiss() {

	}

	@Override
	public void onItemClick(int index) {
		// The index is not checked because the sheet holds one item: selecting it sends a comment
		// status request for this comment and its report to owner.handler, then closes the sheet.
		CommentStatusRequest r = new CommentStatusRequest(parent.item.reportId, parent.item.id);
		new RequestThread(parent.owner.handler, r).start();
		menu.dismiss();
	}
}
