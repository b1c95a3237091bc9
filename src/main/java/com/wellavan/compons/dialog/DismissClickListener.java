/*
 * Dismisses the shared dialog held in ScriptExecutor when button3 is clicked; clicks on any other
 * view are ignored.
 */
package com.wellavan.compons.dialog;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

final class DismissClickListener implements ConfirmDialog.ButtonClickListener {
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button3:
				ScriptExecutor.dialog.dismiss();
				break;
			default:
				break;
		}
	}
}
