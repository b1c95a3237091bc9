/*
 * Handles the cart settings dialog. Confirm applies the cart panel's settings and then closes the
 * dialog, while cancel only closes it and leaves the panel's settings unapplied.
 */
package com.wellavan.lightapp.order;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class OrderCartDialogListener implements ConfirmDialog.ButtonClickListener {

	final OrderCartActivity cartActivity;
	
	OrderCartDialogListener(OrderCartActivity activity) {

		this.cartActivity=activity;
	}
	
	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {
		case R.id.button1:

			cartActivity.cartPanel.apply();
			cartActivity.settingsDialog.dismiss();
			break;
		// 取消
		case R.id.button2:
			cartActivity.settingsDialog.dismiss();
			break;

		}
	}

	
}
