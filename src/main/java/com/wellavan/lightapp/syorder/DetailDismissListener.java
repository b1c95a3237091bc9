/*
 * When the detail popup closes, stores false under showSyOrderTips2, so the check that shows that
 * tip skips it afterwards.
 */
package com.wellavan.lightapp.syorder;

import android.widget.PopupWindow;

import com.welmerex.gaea.client.printer.AppHelper;

class DetailDismissListener implements PopupWindow.OnDismissListener {
	final SyOrderDetailActivity activity;

	DetailDismissListener(SyOrderDetailActivity context) {
		activity = context;
	}

	@Override
	public void onDismiss() {
		AppHelper.saveBoolean(activity.mContext,
				"showSyOrderTips2", false);
	}
}
