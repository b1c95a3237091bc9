/*
 * Appends query parameters to H5 urls, choosing "?" or "&" by whether a query is already there, so
 * "a?x=1" becomes "a?x=1&language=zh_CN".
 */
package org.apache.cordova.util;

import com.welmerex.gaea.client.config.AppConfig;

import java.util.Locale;

/**
 * H5页面地址的公共处理
 */
public class Util {

	/** 加上界面语言参数 language，如 zh_CN */
	public static String addLanguageFormatForUrl(String url) {
		Locale locale = AppConfig.locale != null ? AppConfig.locale : Locale.getDefault();
		return addParmaForUrl(url, "language=" + locale.toString());
	}

	/** 加上一个 key=value 参数 */
	public static String addParmaForUrl(String url, String param) {
		if (url == null) {
			return "";
		}
		return url + (url.contains("?") ? "&" : "?") + param;
	}
}
