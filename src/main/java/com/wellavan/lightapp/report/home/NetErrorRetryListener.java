/*
 * Retries a report page after a network error: hides the no-network view, then shows the web view
 * that is in use and reloads the stored URL after clearing its cache and re-syncing cookies.
 */
package com.wellavan.lightapp.report.home;

import android.os.Build;
import android.view.View;

import com.wellavan.lightapp.view.NoNetView.NetErrorCallback;

class NetErrorRetryListener implements NetErrorCallback {

	final ReportWebViewClient webClient;
	
	NetErrorRetryListener(ReportWebViewClient webClient){
		this.webClient = webClient;
	}
	
	@Override
	public void netErrorOptClick() {
		webClient.home.noNetView.setVisibility(View.GONE);
		// This is the same mode test the home view applies everywhere else, so the retry reloads
		// the web view that the error handler hid.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
				&& !webClient.home.isLegacyWebView()) {
			webClient.home.layoutWebView.setVisibility(View.VISIBLE);
			webClient.home.layoutWebView.clearCache(true);
			webClient.home.syncCookies(webClient.home.currentUrl);
			webClient.home.layoutWebView.loadUrl(webClient.home.currentUrl);
		} else {
			webClient.home.webContainer.setVisibility(View.VISIBLE);

			webClient.home.dynamicWebView.clearCache(true);
			webClient.home.syncCookies(webClient.home.currentUrl);
			webClient.home.dynamicWebView.loadUrl(webClient.home.currentUrl);
		}
	}

}
