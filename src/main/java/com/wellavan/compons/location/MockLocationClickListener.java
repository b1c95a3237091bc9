/*
 * Handles the two buttons of the dialog from LocationUtils.showMockLocationDialog and closes it
 * through the static LocationUtils.dialog, which must already be set when a click arrives.
 */
package com.wellavan.compons.location;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

final class MockLocationClickListener implements ConfirmDialog.ButtonClickListener {
	final Context context;

	MockLocationClickListener(Context cotext) {
		this.context = cotext;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// In the root case the first button only closes the dialog.
			if (LocationUtils.isMockLocationEnabled(context)) {
				Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
				context.startActivity(intent);
			}
			LocationUtils.dialog.dismiss();
			break;
		case R.id.button2:
			if (CommonUtils.isRooted()) {
				// This time, read back as root_ignore_time, hides the root prompt for the next 30
				// days.
				long timestamp = System.currentTimeMillis();
				AppHelper.saveLong(context, "root_ignore_time", timestamp);
			}
			LocationUtils.dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
