/*
 * A process-wide accessor for the logged-in user's face-picture server and staff ID. Both values
 * are read fresh from LoginSettings on each call, so this class stores no user data of its own.
 */
package com.wellavan.base.login.mainview;

import android.content.Context;

/**
 * The logged-in user as the daily-report list rows read it: their staff id and the server of
 * the staff's face pictures (the login reply's images_url).
 */
public class UserSession {
	private static UserSession instance;

	/**
	 * Synchronized, so concurrent first calls still create just one instance.
	 */
	public static synchronized UserSession getInstance() {
		if (instance == null) {
			instance = new UserSession();
		}
		return instance;
	}

	/** The server of face pictures, without a trailing "/"; "" before login. */
	public String getFaceServerUrl(Context context) {
		String url = LoginSettings.getInstance().getViewUrl(context);
		if (url == null) {
			// A null URL becomes "" so callers can concatenate without a null check.
			return "";
		}
		// Only one trailing slash is removed. For example, "a/b/" becomes "a/b" and "a//" becomes
		// "a/".
		return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
	}

	/** The logged-in user's staff id. */
	public String getStaffId(Context context) {
		return LoginSettings.getInstance().getUserId(context);
	}
}
