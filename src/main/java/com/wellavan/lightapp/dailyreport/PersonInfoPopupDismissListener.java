/*
 * When the person-info popup is dismissed, it stores false under the key "persioninfo_new_detail"
 * through AppHelper.
 */
package com.wellavan.lightapp.dailyreport;

import android.widget.PopupWindow;

import com.welmerex.gaea.client.printer.AppHelper;

class PersonInfoPopupDismissListener implements PopupWindow.OnDismissListener {
	final NewPersonInfoActivity activity;

	PersonInfoPopupDismissListener(NewPersonInfoActivity activity) {
		this.activity = activity;
	}

	public void onDismiss() {
		AppHelper.putBoolean(activity.context, "persioninfo_new_detail", false);
	}
}
