/*
 * Page-load progress listener for the full-detail screen that passes progress on to the activity
 * and closes its loading dialog once loading reaches 100%.
 */
package com.wellavan.lightapp.cockpit;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FullDetailChromeClient extends WebChromeClient {

	final CockpitFullDetailActivity activity;

	FullDetailChromeClient(CockpitFullDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// activity.setProgress标题进度条
		activity.setProgress(newProgress * 1000);
		if (newProgress == 100) {
			activity.dismissProgressDialog();
		}
	}

}
