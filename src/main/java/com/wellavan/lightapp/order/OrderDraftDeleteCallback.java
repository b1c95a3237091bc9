/*
 * When a draft's delete is tapped, opens an OK/Cancel dialog with the delete-draft warning and an
 * empty title. OrderDraftDeleteClickListener carries the draft so that only the OK button deletes
 * it.
 */
package com.wellavan.lightapp.order;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.order.adapter.OrderDraftAdapter;
import com.wellavan.lightapp.order.model.OrderBean;

class OrderDraftDeleteCallback implements OrderDraftAdapter.OnDeleteListener {
	final OrderListActivity activity;

	OrderDraftDeleteCallback(final OrderListActivity activity) {
		this.activity = activity;
	}

	public void onDeleteClick(OrderBean draft) {
		new ConfirmDialog(activity.mContext, "", activity.getString(R.string.delete_order_draft_tips), ConfirmDialog.TYPE_OK_CANCEL, new OrderDraftDeleteClickListener(this, draft)).show();
	}
}
