/*
 * Listens to the mark-customer dialog from ChepuLocationCheckTask. button1 closes it, saves the
 * current fix as markLocation in "lat,lng" form, the same format the task splits, and submits with
 * marking. button2 closes it and submits without marking.
 */
package com.wellavan.lightapp.dms.chepu;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class ChepuRelocateListener implements ConfirmDialog.ButtonClickListener {
	final ChepuLocationCheckTask locationTask;

	ChepuRelocateListener(ChepuLocationCheckTask locationTask) {
		this.locationTask = locationTask;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			locationTask.activityHolder.activity.confirmDialog.dismiss();
			// 保存客户经纬度
			locationTask.activityHolder.activity.markLocation = locationTask.activityHolder.activity.currentLocation
					.getLatitude()
					+ ","
					+ locationTask.activityHolder.activity.currentLocation.getLongitude();
			// markLocation is built just above from currentLocation, which the task set before
			// opening the dialog; for example, 31.2 and 121.5 give "31.2,121.5".
			locationTask.activityHolder.activity.submitSign(true);
			break;
		case R.id.button2:
			locationTask.activityHolder.activity.confirmDialog.dismiss();
			locationTask.activityHolder.activity.submitSign(false);
			break;
		default:
			break;
		}
	}
}
