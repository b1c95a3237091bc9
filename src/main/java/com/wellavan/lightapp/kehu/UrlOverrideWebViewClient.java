/*
 * Keeps link navigation inside the fragment's WebView: every requested URL is loaded there, and
 * returning true stops the WebView from handling it itself.
 */
package com.wellavan.lightapp.kehu;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlOverrideWebViewClient extends WebViewClient {

	final VisitAnalysisFragment fragment;
	
	UrlOverrideWebViewClient(VisitAnalysisFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		fragment.webView.loadUrl(url);
		return true;
	}
}
