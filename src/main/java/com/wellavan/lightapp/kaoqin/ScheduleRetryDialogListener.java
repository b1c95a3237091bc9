/*
 * Handles the failure dialog for a supply-data submission, built by ScheduleDakaHandler for code
 * 40. Retry closes it and submits again. Give up only closes it.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class ScheduleRetryDialogListener implements
		ConfirmDialog.ButtonClickListener {

	final ScheduleDakaHandler owner;

	ScheduleRetryDialogListener(ScheduleDakaHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.button1:// 重试
		{
			owner.activity.confirmDialog.dismiss();
			owner.activity.submitSupplyData();
			break;
		}
		case R.id.button2:// 放弃
		{
			owner.activity.confirmDialog.dismiss();
			break;
		}
		default:
			break;
		}
	}
}
