/*
 * Turns the JSON argument string held by a WqOpenSearchUrl into an absolute URL with a timestamp
 * parameter, then opens it in a new WqCordovaActivity that shows a search bar with the given hint.
 * The url, hint and intent are written back into the host's fields before launch, so the host
 * always reflects the latest request. A malformed JSON string is only logged, and no activity
 * opens.
 */
package com.wellavan.h5.util;

import android.content.Intent;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;

import java.util.Date;

import org.apache.cordova.WqCordovaActivity;
import org.apache.cordova.util.Util;
import org.json.JSONException;
import org.json.JSONObject;

class OpenSearchTask implements Runnable {
	final WqOpenSearchUrl host;

	OpenSearchTask(WqOpenSearchUrl openSearchUrl) {
		host = openSearchUrl;
	}

	@Override
	public void run() {
		try {
			JSONObject arg0Obj = new JSONObject(host.jsonArgs);
			host.url = arg0Obj.has("url") ? arg0Obj.getString("url") : "";
			host.hint = arg0Obj.has("hint") ? arg0Obj.getString("hint") : "";
			// Relative paths get a leading slash so that joining them with the server URL below
			// works: "orders" becomes "/orders".
			if (!host.url.startsWith("http://")
					&& !host.url.startsWith("https://")
					&& !host.url.startsWith("/")) {
				host.url = "/" + host.url;
			}
			// The t parameter is the current time in milliseconds. "/a?b=1" becomes server +
			// "/a?b=1&t=<millis>", and "/a" becomes server + "/a?t=<millis>".
			if (host.url.startsWith("http://")
					|| host.url.startsWith("https://")) {
				host.url = host.url.contains("?") ? host.url
						+ "&t=" + (new Date()).getTime()
						: host.url + "?t="
								+ (new Date()).getTime();
			} else {
				host.url = host.url.contains("?") ? AppConfig.getServerUrl() + host.url
						+ "&t=" + (new Date()).getTime()
						: AppConfig.getServerUrl() + host.url + "?t="
								+ (new Date()).getTime();
			}
			host.intent = new Intent(host.activity,
					WqCordovaActivity.class);

			host.intent.putExtra("url", Util.addLanguageFormatForUrl(host.url));
			host.intent.putExtra("titleType", "searchBar");
			host.intent.putExtra("hint", host.hint);
			host.activity.startActivityForResult(host.intent, 1929);

			// Android applies this transition only when it is called right after the activity
			// start.
			host.activity.overridePendingTransition(
					R.anim.slide_right_in,
					R.anim.slide_left_out);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}	
}
