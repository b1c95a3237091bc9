/*
 * Keeps the full-detail screen from navigating in place: every link opens in a new
 * CockpitFullDetailActivity with a slide transition.
 */
package com.wellavan.lightapp.cockpit;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welmerex.shennongke.client.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class FullDetailWebViewClient extends WebViewClient {

	final CockpitFullDetailActivity activity;
	
	FullDetailWebViewClient(CockpitFullDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 在新页面中打开链接
		Intent intent = new Intent(activity, CockpitFullDetailActivity.class);
		intent.putExtra("openurl", url);

		// A title is taken only when it is the first query parameter. Everything after ?title= is
		// decoded as the title, so p?title=Sales%20Map gives Sales Map.
		if (url.contains("?title=")) {
			String name = url.substring(url.indexOf("?title=") + 7);
			try {
				name = URLDecoder.decode(name, "utf-8");
				intent.putExtra("title", name);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
		// Returning true tells the WebView the app handled the URL, so the current page does not
		// change.
		return true;
	}
}
