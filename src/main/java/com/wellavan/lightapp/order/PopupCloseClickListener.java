/*
 * Handler for the cancel popup's close icon. It first hides the soft keyboard from the remark box,
 * then starts the animated dismissal.
 */
package com.wellavan.lightapp.order;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;

/**
 * 取消按钮监听
 *
 */
class PopupCloseClickListener implements View.OnClickListener {

	final CancelOrderPopup popup;

	PopupCloseClickListener(final CancelOrderPopup popup) {
		this.popup = popup;
	}

	public void onClick(View v) {
		if (popup.remarkEdit != null) {
			CommonUtils.hideKeyboardView(popup.remarkEdit);
		}
		popup.dismissWithAnimation();
	}
}
