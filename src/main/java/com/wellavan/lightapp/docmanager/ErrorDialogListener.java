/*
 * Click listener for the file detail screen's download error dialog; any button click only sets
 * the screen's errorDialog back to null.
 */
package com.wellavan.lightapp.docmanager;

import android.view.View;

import com.wellavan.compons.view.ConfirmDialog;

/**
 * 下载出错对话框：确定后关闭
 */
class ErrorDialogListener implements ConfirmDialog.ButtonClickListener {
	final DocManagerFileDetailActivity activity;

	ErrorDialogListener(DocManagerFileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.errorDialog = null;
	}
}
