/*
 * Dismissal listener for the second detail tip. It stores showSyOrderTips2 as false through the
 * outer listener's activity, so the outer check no longer shows that tip.
 */
package com.wellavan.lightapp.syorder;

import android.widget.PopupWindow;

import com.welmerex.gaea.client.printer.AppHelper;

class DetailTipsNestedDismissListener implements PopupWindow.OnDismissListener {
	final DetailTipsDismissListener tipsDismissListener;

	DetailTipsNestedDismissListener(DetailTipsDismissListener dismissListener) {
		tipsDismissListener = dismissListener;
	}

	@Override
	public void onDismiss() {
		AppHelper
				.saveBoolean(tipsDismissListener.activity.mContext,
						"showSyOrderTips2", false);
	}
}
