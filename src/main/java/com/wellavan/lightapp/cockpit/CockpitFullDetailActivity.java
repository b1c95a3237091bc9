/*
 * Full-screen web page with no top bar. It loads the openurl extra in a WebView with JavaScript,
 * file access, DOM storage and zoom turned on, and exposes a JsBridge to page scripts under the
 * name cockpit. A progress dialog shown before loading is closed by FullDetailChromeClient at
 * 100%. FullDetailWebViewClient opens each followed link in a new instance of this activity.
 */
package com.wellavan.lightapp.cockpit;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.lightapp.base.WqBaseActivity;

public class CockpitFullDetailActivity extends WqBaseActivity implements
		View.OnClickListener {
	private WebView webView;
	private String url = "";

	private void initWebView() {
		showProgressDialog("");
		// The openurl extra must be present, because url.contains is called on it below.
		url = getIntent().getStringExtra("openurl");

		final FrameLayout topbar = (FrameLayout) findViewById(R.id.cockpit_id_main_topbar);
		topbar.setVisibility(View.GONE);

		webView = (WebView) findViewById(R.id.cockpit_main_id_webview);
		WebSettings webSettings = webView.getSettings();
		// 设置js可用
		webSettings.setJavaScriptEnabled(true);
		// 是否支持访问file
		webSettings.setAllowFileAccess(true);
		// 是否启用DOM storage session
		webSettings.setDomStorageEnabled(true);
		// 是否支持缩放
		webSettings.setSupportZoom(true);
		// 设置画面自适应屏幕
		webSettings.setUseWideViewPort(true);
		// 是否支持变焦
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDefaultTextEncodingName("utf-8");

		webView.setWebChromeClient(new FullDetailChromeClient(this));

		webView.setWebViewClient(new FullDetailWebViewClient(this));

		webView.addJavascriptInterface(new JsBridge(this), "cockpit");

		// 追加时间戳参数
		if (!url.contains("?")) {
			// For example a/b becomes a/b?time=<millis>, while a/b?x=1 becomes
			// a/b?x=1&time=<millis>, so every load gets a distinct URL.
			url += "?time=" + System.currentTimeMillis();
		} else {
			url += "&time=" + System.currentTimeMillis();
		}
		String openUrl = LoginUtils.completeUrl(url);
		webView.loadUrl(openUrl);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置全屏
		AppHelper.setFullScreen(this);
		// 隐藏标题
		AppHelper.requestNoTitle(this);
		// Full screen and no-title are requested before this call, because Android needs window
		// features requested before content is set.
		setContentView(R.layout.cockpit_layout_main);
		initWebView();
	}

	@Override
	public void onClick(View v) {

	}
}
