/*
 * Static shortcut that passes the text to CustomerToast.showToast; it behaves the same as
 * ToastHelper.show.
 */
package com.wellavan.lightapp.view;

import android.content.Context;

/**
 * Short toast, shown through CustomerToast.
 */
public class ToastUtil {

	public static void showToast(Context context, String text) {
		CustomerToast.showToast(context, text);
	}
}
