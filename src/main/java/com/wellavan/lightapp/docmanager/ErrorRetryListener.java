/*
 * Click listener for the main document screen's preview error dialog; any button click only sets
 * the screen's errorDialog back to null.
 */
package com.wellavan.lightapp.docmanager;

import android.view.View;

import com.wellavan.compons.view.ConfirmDialog;

/**
 * 在线预览出错对话框：确定后关闭对话框，可再次点击重试
 */
class ErrorRetryListener implements ConfirmDialog.ButtonClickListener {
	final DocManagerMainActivity activity;

	ErrorRetryListener(DocManagerMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.errorDialog = null;
	}
}
