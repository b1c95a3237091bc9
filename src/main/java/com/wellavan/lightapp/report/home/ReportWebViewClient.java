/*
 * Tracks page loading for the home view and shows the no-network view with a retry callback when a
 * load fails. It also filters and rewrites resource requests. For plain http URLs with a host that
 * is not an IP address, a request whose host contains no whitelist entry gets an empty response.
 * Requests for common_mobile css and js files are served from local assets.
 */
package com.wellavan.lightapp.report.home;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welmerex.gaea.client.config.AppConfig;
import com.wellavan.lightapp.view.NoNetView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

class ReportWebViewClient extends WebViewClient {
	final ReportHomeView home;

	ReportWebViewClient(ReportHomeView home) {
		this.home = home;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		home.pageLoading = false;
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		home.pageLoading = true;
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// Errors count only while a load is in progress. Both web views are hidden so that the
		// retry listener can show the one in use.
		if (home.pageLoading) {
			try {
				home.noNetView.setVisibility(View.VISIBLE);
				home.webContainer.setVisibility(View.GONE);
				home.layoutWebView.setVisibility(View.GONE);
				home.noNetView.showError(NoNetView.NET_ERROR, "",
						new NetErrorRetryListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view,
			String url) {
		WebResourceResponse rs = null;
		if (url != null && url.startsWith("http://")) {
			// 过滤屏蔽
			URL link = null;
			try {
				link = new URL(url);
				String ip = link.getHost();
				// Matches a dotted IPv4 host without leading zeros; hosts that match skip the
				// whitelist.
				String IPV4 = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\."
						+ "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
						+ "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
						+ "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
				boolean isIPv4Address = ip.matches(IPV4);
				if (!isIPv4Address) {
					// 不是ip地址时按白名单过滤
					List<String> list = AppConfig.getInstance()
							.getWhiteList(home.context);
					// A null or empty whitelist disables filtering. An entry matches when it is a
					// substring of the host, and the configured server IP is added as one more
					// allowed entry.
					if (list != null && list.size() > 0) {
						// 白名单中强制加入该配置项,使其不被过滤
						list.add(AppConfig.getInstance()
								.getSettings().serverIp);
						boolean isBlock = true;
						for (int i = 0; i < list.size(); i++) {
							String s = list.get(i);
							if (s != null && ip.contains(s)) {
								isBlock = false;
							}
						}
						if (isBlock) {
							Log.i("WqCordova", url + "  被过滤!");
							return new WebResourceResponse("text/plain",
									"UTF-8", null);
						}
					}
				}
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}
		}

		// The asset path starts at common_mobile, so .../x/common_mobile/a.js maps to
		// common_mobile/a.js. A failed asset load falls back to the default handling.
		if ((url.endsWith(".css") || url.endsWith(".js"))
				&& url.contains("common_mobile")) {

			String path = url.substring(url.indexOf("common_mobile"),
					url.length());
			try {
				rs = home.loadLocalResource(path);
			} catch (Exception ex) {
				rs = super.shouldInterceptRequest(view, url);
			}
		} else {
			rs = super.shouldInterceptRequest(view, url);
		}
		return rs;
	}
}
