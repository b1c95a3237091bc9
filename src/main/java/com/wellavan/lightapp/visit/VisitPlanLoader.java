/*
 * Builds the form parameters for the list and operate requests and hands them to post, the only
 * method here that contacts the server. post runs the request and VisitRecordActivity.parse on a
 * new thread. It always delivers the outcome through a Handler on the main looper, so callbacks
 * may touch views. Both calls therefore yield VisitInfo rows, even operate, whose reply goes
 * through the same parser.
 */
package com.wellavan.lightapp.visit;

import android.os.Handler;
import android.os.Looper;

import com.welmerex.gaea.client.config.AppConfig;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.visit.model.VisitInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the plans of a day (getVisitList.action, rows of VisitInfo) and posts plan changes, off
 * the main thread; the callback runs on the main thread with the rows (null on failure).
 */
class VisitPlanLoader {

	interface Callback {
		void onLoaded(ArrayList<VisitInfo> list);
	}

	static void load(WqBaseActivity activity, String date, String userId, Callback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The one date fills both ends, so the range covers that single day; a null date or userId
		// is sent as an empty string.
		params.put("condition.startDate", date == null ? "" : date);
		params.put("condition.endDate", date == null ? "" : date);
		params.put("condition.userId", userId == null ? "" : userId);
		post(activity, "/app/customer_visit/client/v1/getVisitList.action", params, callback);
	}

	static void operate(WqBaseActivity activity, String operate, VisitInfo info, Callback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("operate", operate);
		// A missing recordId or flag is sent as an empty string rather than left out.
		params.put("planId", info.recordId == null ? "" : info.recordId);
		params.put("flag", info.flag == null ? "" : info.flag);
		post(activity, "/app/customer_visit/client/v1/operatePlan.action", params, callback);
	}

	static void post(WqBaseActivity activity, final String path, final HashMap<String, String> params,
			final Callback callback) {
		final HashMap<String, String> headers = new HashMap<String, String>();
		// The auth code is read from the activity when the call is made, before the thread starts.
		headers.put("auth-code", activity.auth_code);
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				// Stays null on any exception and when parse rejects a reply whose code is not
				// "1".
				ArrayList<VisitInfo> list = null;
				try {
					list = VisitRecordActivity.parse(HttpHelper.postForm(AppConfig.getServerUrl() + path, headers, params));
				} catch (Exception e) {
				}
				final ArrayList<VisitInfo> result = list;
				// The callback is invoked exactly once per call, on the main thread, with the list
				// or null.
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.onLoaded(result);
					}
				});
			}
		}.start();
	}
}
