/*
 * Closes the punch screen's confirm dialog from its close button; any other button id leaves it
 * open.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class ScheduleDialogDismissListener implements
		ConfirmDialog.ButtonClickListener {

    final NewScheduleDakaActy activity;

    ScheduleDialogDismissListener(NewScheduleDakaActy activity) {
        this.activity = activity;
    }


    @Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.button3:// 关闭
		{
			activity.confirmDialog.dismiss();
			break;
		}
		default:
			break;
		}
	}
}
