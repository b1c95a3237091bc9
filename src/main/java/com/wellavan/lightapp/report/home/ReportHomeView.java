/*
 * Shows a two-tab report screen for department and personal reports, whose content is a web page
 * loaded into one of two web views. createView inflates the layout and picks a mode: the
 * XML-declared web view on Lollipop and later when the Chrome major version is above 50, and
 * otherwise a web view created in code inside a container. initLayoutWebView, ensureDynamicWebView
 * and the tab clicks all use the views that createView assigns, so createView has to run first.
 * Tab switches and ReportWebViewClient's retry share currentUrl, syncCookies and the same mode
 * test. ReportWebViewClient reads context, pageLoading, noNetView and both views directly.
 */
package com.wellavan.lightapp.report.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.lightapp.view.NoNetView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

import org.apache.cordova.WqCordovaActivity;
import org.apache.cordova.util.Util;

public class ReportHomeView implements OnClickListener {
	Context context;

	private TextView departmentReportTab, myReportTab;
	private String deptReportUrl = "", myReportUrl = "";

	/**
	 * currentTab starts at 0, which matches neither tab id, so the first setup loads the
	 * department report whenever its URL is set.
	 */
	private int TAB_DEPARTMENT = 1, TAB_MY = 2, currentTab = 0;

	LinearLayout webContainer;
	WebView layoutWebView, dynamicWebView;

	/**
	 * Holds the last URL loaded, with its time parameter; the retry listener reloads this exact
	 * value.
	 */
	String currentUrl = "";
	NoNetView noNetView;
	/**
	 * ReportWebViewClient sets this between page start and page finish, and errors reported
	 * outside that window do not show the no-network view.
	 */
	boolean pageLoading;

	/**
	 * The chosen tab gets 18sp orange text and the other gets 16sp gray. Any other value only
	 * records currentTab.
	 */
	private void updateTabStyle(int tab) {
		currentTab = tab;
		if (tab == TAB_DEPARTMENT) {
			departmentReportTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			departmentReportTab.setTextColor(Color.parseColor("#ff9008"));
			myReportTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			myReportTab.setTextColor(Color.parseColor("#333333"));
		} else if (tab == TAB_MY) {
			departmentReportTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			departmentReportTab.setTextColor(Color.parseColor("#333333"));
			myReportTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			myReportTab.setTextColor(Color.parseColor("#ff9008"));
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView(WebView webview) {
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setDomStorageEnabled(true);
		settings.setSupportZoom(true);
		settings.setUseWideViewPort(true);
		settings.setBuiltInZoomControls(true);
		settings.setDefaultTextEncodingName("utf-8");

		// Each view gets its own client and bridge, and page scripts reach the bridge under the
		// name wq.
		webview.setWebViewClient(new ReportWebViewClient(this));
		webview.addJavascriptInterface(new JsBridge(), "wq");

		// With currentTab 0 or TAB_DEPARTMENT and a department URL, the department report loads;
		// otherwise the personal one does. This also covers a view recreated while the my tab was
		// selected.
		if (!TextUtils.isEmpty(deptReportUrl) && currentTab != TAB_MY) {
			currentUrl = buildUrl(deptReportUrl);
		} else {
			currentUrl = buildUrl(myReportUrl);
		}
		// 清除緩存
		webview.clearCache(true);
		// Cookies are written for the exact URL about to load, so they must be synced before
		// loadUrl.
		syncCookies(currentUrl);
		webview.loadUrl(currentUrl);
	}

	/**
	 * Adds a current-millis time parameter, using ? or & depending on whether a query already
	 * exists; for example a/b becomes a/b?time=<millis> and a/b?x=1 becomes a/b?x=1&time=<millis>.
	 * The result then goes through the language and URL-completion helpers.
	 */
	private String buildUrl(String originUrl) {
		String targetUrl = "";
		if (!originUrl.contains("?")) {
			targetUrl = originUrl + "?time=" + System.currentTimeMillis();
		} else {
			targetUrl = originUrl + "&time=" + System.currentTimeMillis();
		}

		return LoginUtils.completeUrl(Util.addLanguageFormatForUrl(targetUrl));
	}

	/**
	 * Opens the asset at the given relative path and wraps the stream unread. A path containing
	 * .css is typed text/css and any other path text/javascript. A missing asset throws
	 * IOException, and the caller falls back to default handling.
	 */
	final WebResourceResponse loadLocalResource(String path)
			throws IOException {
		// 从assets中读取本地的css/js资源
		InputStream open = context.getResources().getAssets().open(path);
		String contentType = "text/javascript";
		if (path.contains(".css")) {
			contentType = "text/css";
		}
		WebResourceResponse rs = new WebResourceResponse(contentType, "UTF-8",
				open);
		Log.e("getWebResourceResponse", "localPath===》 " + path);
		return rs;
	}

	private class JsBridge {
		// js调用此方法可以启动新的cordovaActivity
		@JavascriptInterface
		public void openUrl(String url, String title) {
			// context must be an Activity, because the activity start and the transition below
			// cast it.
			Intent i = new Intent(context, WqCordovaActivity.class);

			// Relative paths gain a leading slash and the server URL as prefix, and every URL gets
			// a t timestamp; for example page/a.html?x=1 becomes server +
			// /page/a.html?x=1&t=<millis>.
			if (!url.startsWith("http://") && !url.startsWith("https://")
					&& !url.startsWith("/")) {
				url = "/" + url;
			}
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				if (url.contains("?"))
					url = AppConfig.getServerUrl() + url + "&t="
							+ new Date().getTime();
				else
					url = AppConfig.getServerUrl() + url + "?t="
							+ new Date().getTime();
			} else {
				if (url.contains("?"))
					url = url + "&t=" + new Date().getTime();
				else
					url = url + "?t=" + new Date().getTime();
			}

			i.putExtra("url", url);
			i.putExtra("title", title);
			((Activity) context).startActivityForResult(i, 1929);
			((Activity) context).overridePendingTransition(
					R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}

	/**
	 * Reads both report URLs from stored settings; an empty department URL turns the screen into a
	 * single personal-report tab.
	 */
	public ReportHomeView(Context context) {
		this.context = context;
		deptReportUrl = AppHelper.getString2(context,
				"login_report_dept", "");
		myReportUrl = AppHelper.getString2(context, "login_report_my",
				"");
	}

	/**
	 * With no department URL, the department tab is hidden and the my tab becomes a plain,
	 * unclickable title. Otherwise both tabs are clickable with department highlighted, and
	 * ensureDynamicWebView restores the highlight when the my tab was selected.
	 */
	private void updateTabs() {
		if (TextUtils.isEmpty(deptReportUrl)) {
			departmentReportTab.setVisibility(View.GONE);
			myReportTab.setText(context
					.getString(R.string.cuslogin_report));
			myReportTab.setTextColor(Color.parseColor("#1a1a1a"));
			myReportTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			myReportTab.setClickable(false);
		} else {
			departmentReportTab.setVisibility(View.VISIBLE);
			departmentReportTab.setText(context
					.getString(R.string.department_reports));
			departmentReportTab.setTextColor(Color.parseColor("#ff9008"));
			departmentReportTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			departmentReportTab.setClickable(true);

			myReportTab.setText(context.getString(R.string.my_reports));
			myReportTab.setTextColor(Color.parseColor("#333333"));
			myReportTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			myReportTab.setClickable(true);
		}

	}

	public View createView() {
		View view = ((Activity) context).getLayoutInflater().inflate(
				R.layout.report_layout_home, null);

		// tab view
		departmentReportTab = (TextView) view
				.findViewById(R.id.home_report_department_report);
		departmentReportTab.setOnClickListener(this);
		myReportTab = (TextView) view.findViewById(R.id.home_report_my_report);
		myReportTab.setOnClickListener(this);
		updateTabs();

		// content view
		webContainer = (LinearLayout) view
				.findViewById(R.id.home_report_webview_container);
		// In the legacy branch below this view is destroyed and left null until
		// ensureDynamicWebView creates the one that is actually shown.
		dynamicWebView = new WebView(context.getApplicationContext());

		layoutWebView = (WebView) view.findViewById(R.id.home_report_webview);
		// isLegacyWebView reads layoutWebView's user agent, so layoutWebView must be assigned
		// before this test.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
				&& !isLegacyWebView()) {
			webContainer.setVisibility(View.GONE);
			layoutWebView.setVisibility(View.VISIBLE);
		} else {
			webContainer.setVisibility(View.VISIBLE);
			layoutWebView.setVisibility(View.GONE);
			releaseDynamicWebView();
		}
		noNetView = (NoNetView) view.findViewById(R.id.home_report_nnv);
		noNetView.setVisibility(View.GONE);
		return view;
	}

	/**
	 * Splits the configured cookie string on ; and sets each entry for the URL with Path=/,
	 * replacing any x-token entry with the stored token when that token is not blank. If no
	 * x-token entry exists, one is added from the stored token whatever its value, and sync then
	 * flushes the cookies.
	 */
	public void syncCookies(String url) {
		CookieSyncManager syncManager = CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		boolean hasKey = false;
		ArrayList<String> cookies = new ArrayList<String>();
		CommonUtils.splitInto(AppConfig.getInstance().appName, ';',
				cookies);
		LogWriter.logError("token cockpit url:" + url);
		String tokenByZk = LoginSettings.getInstance().getZkToken(context);
		for (int j = 0; j < cookies.size(); j++) {
			String item = cookies.get(j);
			if (item.startsWith("x-token=")) {
				hasKey = true;

				if (!CommonUtils.isBlank(tokenByZk)) {
					cookies.set(j, String.format("x-token=%s", tokenByZk));
					LogWriter.logError("token cockpit after");
				} else {
					LogWriter.logError("token cockpit noreplace");
				}
			}

			String cookie = cookies.get(j);
			cookie += ";Path=/";
			cookieManager.setCookie(url, cookie);
		}
		if (!hasKey) {
			String s = String.format("x-token=%s", tokenByZk)
					+ ";Path=/";
			cookieManager.setCookie(url, s);
			LogWriter.logError("token cockpit add");
		}
		syncManager.sync();
	}

	@Override
	public void onClick(View v) {
		// Each tab tap rebuilds the URL with a fresh time parameter and loads it into whichever
		// web view the mode test selects.
		switch (v.getId()) {
		case R.id.home_report_department_report:
			updateTabStyle(TAB_DEPARTMENT);
			currentUrl = buildUrl(deptReportUrl);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
					&& !isLegacyWebView()) {
				layoutWebView.clearCache(true);
				syncCookies(currentUrl);
				layoutWebView.loadUrl(currentUrl);
			} else {
				dynamicWebView.clearCache(true);
				syncCookies(currentUrl);
				dynamicWebView.loadUrl(currentUrl);
			}
			break;
		case R.id.home_report_my_report:
			updateTabStyle(TAB_MY);
			currentUrl = buildUrl(myReportUrl);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
					&& !isLegacyWebView()) {
				layoutWebView.clearCache(true);
				syncCookies(currentUrl);
				layoutWebView.loadUrl(currentUrl);
			} else {
				dynamicWebView.clearCache(true);
				syncCookies(currentUrl);
				dynamicWebView.loadUrl(currentUrl);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Only the layout web view is reloaded, so in legacy mode this does nothing.
	 */
	public void reloadWebView() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
				&& !isLegacyWebView()) {
			layoutWebView.reload();
		}
	}

	/**
	 * Removes the view from its container before destroying it; nulling the field lets
	 * ensureDynamicWebView create a fresh one.
	 */
	public void releaseDynamicWebView() {
		webContainer.removeAllViews();
		if (dynamicWebView != null) {
			dynamicWebView.destroy();
			dynamicWebView = null;
		}
	}

	/**
	 * Does nothing while a dynamic view exists. Otherwise it builds, attaches, configures and
	 * loads a new one, then restores the highlight when the my tab is current.
	 */
	public void ensureDynamicWebView() {
		if(dynamicWebView == null){
			dynamicWebView = new WebView(context.getApplicationContext());
			webContainer.addView(dynamicWebView);
			setupWebView(dynamicWebView);
			updateTabs();
			if (currentTab == TAB_MY) {
				updateTabStyle(currentTab);
			}
		}
	}

	// Chrome内核主版本号不大于50时视为旧版WebView
	public boolean isLegacyWebView() {
		// Starts as legacy, so any failure to read or parse the version keeps the path that uses
		// the code-created web view.
		boolean isLegacy = true;
		try {
			WebSettings webSettings = layoutWebView.getSettings();
			String userAgent = webSettings.getUserAgentString();
			if (!TextUtils.isEmpty(userAgent)) {
				String prefix = "Chrome/";
				// Takes the text between Chrome/ and the next dot: Chrome/74.0.3729 gives 74,
				// which is above 50 and so not legacy, while Chrome/50.0 stays legacy. Text that
				// does not parse counts as 0, and any exception leaves legacy true.
				int start = userAgent.indexOf(prefix);
				int end = userAgent.indexOf(".", start);
				String verString = userAgent.substring(
						start + prefix.length(), end);
				if (!TextUtils.isEmpty(verString)) {
					if (CommonUtils.parseIntOr(verString, 0) > 50) {
						isLegacy = false;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			isLegacy = true;
		}
		return isLegacy;
	}

	/**
	 * Configures the XML-declared web view and makes its first load.
	 */
	public void initLayoutWebView() {
		setupWebView(layoutWebView);
	}
}
