/*
 * Handles the buttons of the delete confirmation dialog that VisitPlanAdapter2 shows. Only the
 * button with id button1 forwards the captured item to the adapter's delete listener; any other
 * button just closes without a callback.
 */
package com.wellavan.lightapp.visit.model;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class DeleteConfirmListener2 implements ConfirmDialog.ButtonClickListener {

	final VisitPlanAdapter2 adapter;
	final VisitInfo item;

	DeleteConfirmListener2(VisitPlanAdapter2 adapter, VisitInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			if (adapter.deleteListener != null) {
				adapter.deleteListener.onClick(item);
			}
			break;
		default:
			break;
		}
	}
}
