/*
 * When the guide popup closes, stores false under showDevHistoryGuide, which MainChromeClient
 * checks before showing the guide again.
 */
package com.wellavan.lightapp.cockpit;

import android.widget.PopupWindow;

import com.welmerex.gaea.client.printer.AppHelper;

class GuideDismissListener implements PopupWindow.OnDismissListener{
	
	final MainChromeClient chromeClient;
	
	GuideDismissListener(MainChromeClient chromeClient) {
		this.chromeClient = chromeClient;
	}
	
	@Override
	public void onDismiss() {
		AppHelper.saveBoolean(chromeClient.activity, "showDevHistoryGuide", false);
	}
}
