/*
 * Shows a customer's visit analysis page in a full-size WebView. onCreateView reads the customer
 * id from the "cmid" argument and calls loadCockpitPage. That method extends the user agent, sets
 * cookies through syncCookies, and loads the page with an auth-code header that carries the login
 * token.
 */
package com.wellavan.lightapp.kehu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class VisitAnalysisFragment extends Fragment implements View.OnClickListener {
	private String customerId;
	WebView webView;

	@Override
	public void onClick(View v) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		webView = new WebView(getActivity());
		webView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Requires the arguments to be set; the id is appended to the URL query unencoded.
		customerId = getArguments().getString("cmid");
		loadCockpitPage();

		return webView;
	}


	private void loadCockpitPage() {
		webView.setWebViewClient(new UrlOverrideWebViewClient(this));
		WebSettings ws = webView.getSettings();
		String userAgent = ws.getUserAgentString();
		// This check stops the version and token suffix from being appended twice.
		if (!userAgent.contains("WqAppVersion")) {
			String wqAppVersion = AppConfig.getInstance().getFrameworkVersion();
			String token = LoginSettings.getInstance().getToken(getActivity());

			userAgent += " WqAppVersion/" + wqAppVersion + " WqAc/" + token;
			ws.setUserAgentString(userAgent);
		}

		HashMap<String, String> additionalHttpHeaders = new HashMap<String, String>();
		additionalHttpHeaders.put("auth-code",
				LoginSettings.getInstance().getToken(getActivity()));
		String url = LoginUtils
				.completeUrl("/app/customer_visit/report/h5/visit_analy.html?cmid="
						+ customerId);

		// 初始化Cookie
		syncCookies(url);

		// 加载url
		ws.setJavaScriptEnabled(true);
		// The cookies were set before this load, so the first request for the page can carry them.
		webView.loadUrl(url, additionalHttpHeaders);
	}

    public void syncCookies(String url) {
		CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(webView.getContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		ArrayList<String> appCookies = new ArrayList<String>();
		// The app cookie string from AppConfig is split on ';' into separate cookies, and each is
		// set for the page URL with Path=/.
		CommonUtils.splitInto(AppConfig.getInstance().appName, ';', appCookies);

		LogWriter.logError("token cockpit url:" + url);
		String token = LoginSettings.getInstance().getZkToken(getActivity());
		boolean hasToken = false;
		for (int i = 0; i < appCookies.size(); i++) {
			String v = appCookies.get(i);
			// An existing x-token cookie is replaced by the current token when one exists and kept
			// as it is otherwise; either way, hasToken stops a second x-token from being added.
			if (v.startsWith("x-token=")) {
				if (!CommonUtils.isBlank(token)) {
					hasToken = true;
					v = String.format("x-token=%s", token);
					LogWriter.logError("token cockpit after");
				} else {
					hasToken = true;
					LogWriter.logError("token cockpit noreplace");
				}
			}
			cookieManager.setCookie(url, v + ";Path=/");
		}
		// If no x-token was among the app cookies, one is added from the token; a null token gives
		// "x-token=null".
		if (!hasToken) {
			String truetoken = String.format("x-token=%s", token);
			cookieManager.setCookie(url, truetoken + ";Path=/");
			LogWriter.logError("token cockpit add");
		}

		cookieSyncManager.sync();
	}
}
