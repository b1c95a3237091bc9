/*
 * Confirm-dialog button handler for ProductSelectSugActivity: the button1 id finishes the
 * activity, and any other id falls through the switch with no effect.
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class ToolbarClickListener implements ConfirmDialog.ButtonClickListener {
	final ProductSelectSugActivity activity;
	
	ToolbarClickListener(ProductSelectSugActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button1:
			activity.finish();
			break;
		}
	}

}
