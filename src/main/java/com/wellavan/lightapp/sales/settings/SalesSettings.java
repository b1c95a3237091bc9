package com.wellavan.lightapp.sales.settings;

import android.content.Context;

/**
 * The sales settings as the ordering-fair detail reads them: init() loads the saved settings
 * through the sales config (sales.config.SalesSettings).
 */
public class SalesSettings {

	private static SalesSettings instance;
	private final Context context;

	private SalesSettings(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized SalesSettings getInstance(Context context) {
		if (instance == null) {
			instance = new SalesSettings(context);
		}
		return instance;
	}

	public void init() {
		com.wellavan.lightapp.sales.config.SalesSettings.getInstance(context);
	}
}
