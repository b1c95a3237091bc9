/*
 * Button handler for the product select confirmation dialog. button1 refreshes the list, button2
 * closes the activity, and any other button does nothing.
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class ProductSelectDialogClickListener implements ConfirmDialog.ButtonClickListener {
	final ProductSelectActivityNew activity;

	ProductSelectDialogClickListener(ProductSelectActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.button1:
			activity.refreshList();
			break;

		case R.id.button2:
			activity.finish();
			break;
		}
	}
}
