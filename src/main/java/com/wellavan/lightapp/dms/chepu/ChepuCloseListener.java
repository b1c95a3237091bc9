/*
 * When button3 of the exit dialog is tapped, this listener dismisses the dialog, finishes the host
 * activity and sets the slide exit animation; any other button id does nothing here.
 */
package com.wellavan.lightapp.dms.chepu;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

/**
 * 点击用户关闭按钮
 */
class ChepuCloseListener implements ConfirmDialog.ButtonClickListener {
	final ChepuProcessSelectActivity activity;

	ChepuCloseListener(ChepuProcessSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button3:
			activity.exitDialog.dismiss();
			activity.finish();
			// overridePendingTransition is called right after finish so that the animation applies
			// to this closing.
			activity.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
			break;
		default:
			break;
		}
	}
}
