package com.wellavan.lightapp.dailyreport.util;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The one popup the report screens show at a time (copy menu, search tags): showing a new one
 * closes the previous one.
 */
public class PopupController {
	private static PopupController instance;
	private PopupWindow popup;

	private PopupController() {
	}

	/**
	 * The context argument is not used; the single instance is created lazily under the class
	 * lock.
	 */
	public static synchronized PopupController getInstance(Context context) {
		if (instance == null) {
			instance = new PopupController();
		}
		return instance;
	}

	public void show(PopupWindow window, View anchor) {
		// Dismissing first means this controller shows at most one popup at a time.
		dismiss();
		popup = window;
		popup.showAsDropDown(anchor);
	}

	public void dismiss() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
		// The reference is dropped even when the popup had already closed.
		popup = null;
	}
}
