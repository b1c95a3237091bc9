/*
 * Static shortcut that passes the text to CustomerToast.showToast; it behaves the same as
 * ToastUtil.showToast.
 */
package com.wellavan.lightapp.view;

import android.content.Context;

/**
 * Short toast, shown through CustomerToast.
 */
public class ToastHelper {

	public static void show(Context context, String text) {
		CustomerToast.showToast(context, text);
	}
}
