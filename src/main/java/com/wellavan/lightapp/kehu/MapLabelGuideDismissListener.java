/*
 * When the watched popup window closes, stores false under the key "showCustomerMapLableGuide"
 * through AppHelper, using the activity as context.
 */
package com.wellavan.lightapp.kehu;

import android.widget.PopupWindow;

import com.welmerex.gaea.client.printer.AppHelper;

class MapLabelGuideDismissListener implements PopupWindow.OnDismissListener {
	final CMPoiSearchActivity activity;

	MapLabelGuideDismissListener(CMPoiSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		AppHelper.saveBoolean(activity, "showCustomerMapLableGuide", false);
	}
}
