/*
 * Saves false under the showOpenMapGuide key through AppHelper when the map guide popup is
 * dismissed.
 */
package com.wellavan.lightapp.kaoqin;

import android.widget.PopupWindow;

import com.welmerex.gaea.client.printer.AppHelper;

class MapGuideDismissListener implements PopupWindow.OnDismissListener {
	final NewKaoQinActy activity;
	
	MapGuideDismissListener(NewKaoQinActy acty) {
		this.activity = acty;
	}
	
	@Override
	public void onDismiss() {
		AppHelper.saveBoolean(activity, "showOpenMapGuide", false);
	}
}
