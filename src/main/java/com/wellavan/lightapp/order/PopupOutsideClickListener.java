/*
 * Handles clicks on the popup's root view outside its controls. It hides the keyboard from the
 * remark box, then dismisses the popup with the slide-out animation.
 */
package com.wellavan.lightapp.order;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;

/**
 * 点击外部关闭弹层
 *
 */
class PopupOutsideClickListener implements View.OnClickListener {

	final CancelOrderPopup popup;

	PopupOutsideClickListener(final CancelOrderPopup popup) {
		this.popup = popup;
	}

	public void onClick(View v) {
		if (popup.remarkEdit != null) {
			CommonUtils.hideKeyboardView(popup.remarkEdit);
		}
		popup.dismissWithAnimation();
	}

}
