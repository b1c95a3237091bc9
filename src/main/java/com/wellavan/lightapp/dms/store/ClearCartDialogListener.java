/*
 * Confirming empties the cart activity's adapter and then closes the clear-cart dialog; cancelling
 * only closes it.
 */
package com.wellavan.lightapp.dms.store;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class ClearCartDialogListener implements ConfirmDialog.ButtonClickListener {
	final DMSStoreCartActivity cartActivity;

	ClearCartDialogListener(DMSStoreCartActivity cartActivity) {
		this.cartActivity = cartActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// Only the adapter is cleared here; this listener deletes no cache.
			cartActivity.cartAdapter.clear();
			cartActivity.clearCartDialog.dismiss();
			break;
		case R.id.button2:
			cartActivity.clearCartDialog.dismiss();
			break;
		}
	}
}
