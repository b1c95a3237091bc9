/*
 * Handles the two buttons of a confirmation dialog, reaching the activity through the
 * DetailHandler. button1 sets confirmed and resubmits pendingData with that flag, while button2
 * only clears the flag.
 */
package com.wellavan.lightapp.diaobodan;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class FilterButtonListener implements ConfirmDialog.ButtonClickListener {
	final DetailHandler panel;

	FilterButtonListener(DetailHandler panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button1: {
				this.panel.activity.confirmed = true;
				this.panel.activity.submit(this.panel.activity.pendingData, this.panel.activity.confirmed);
				break;
			}
			case R.id.button2: {
				this.panel.activity.confirmed = false;
				break;
			}
		}
	}
}
