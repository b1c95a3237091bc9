/*
 * Answers the cancel-download dialog on DocManagerFileDetailActivity by changing its downloading
 * and exitRequested flags.
 */
package com.wellavan.lightapp.docmanager;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

/**
 * 取消下载确认：确定则停止下载线程，由返回键打开时同时退出页面
 */
class CancelDialogListener implements ConfirmDialog.ButtonClickListener {
	final DocManagerFileDetailActivity activity;

	CancelDialogListener(DocManagerFileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button1) {
			activity.downloading = false;
			if (activity.exitRequested) {
				activity.finish();
			}
		} else {
			// Declining clears exitRequested, so a later confirm does not close the page.
			activity.exitRequested = false;
		}
	}
}
