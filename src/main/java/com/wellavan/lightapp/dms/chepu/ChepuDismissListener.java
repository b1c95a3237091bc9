/*
 * Dismisses the activity's tipDialog when button3 is tapped; any other button id does nothing in
 * this listener.
 */
package com.wellavan.lightapp.dms.chepu;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

/**
 * 提示弹框按钮监听
 */
class ChepuDismissListener implements ConfirmDialog.ButtonClickListener {
	final ChepuProcessSelectActivity activity;

	ChepuDismissListener(ChepuProcessSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button3:
			activity.tipDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
