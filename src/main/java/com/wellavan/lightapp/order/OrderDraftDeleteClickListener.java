/*
 * Button handler for the delete-draft dialog. It keeps the draft chosen when the dialog opened and
 * asks the list activity to delete it only for button1; other buttons do nothing.
 */
package com.wellavan.lightapp.order;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.order.model.OrderBean;

class OrderDraftDeleteClickListener implements ConfirmDialog.ButtonClickListener {
	final OrderDraftDeleteCallback parent;
	final OrderBean draft;

	OrderDraftDeleteClickListener(final OrderDraftDeleteCallback parent, final OrderBean draft) {
		this.parent = parent;
		this.draft = draft;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:// 确定
			parent.activity.deleteDraft(draft);
			break;
		}
	}
}
