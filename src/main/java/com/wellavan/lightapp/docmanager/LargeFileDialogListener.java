/*
 * Confirm listener for the large-file warning on the file detail screen. Only a button1 click goes
 * on: action 1 starts the download, and any other value starts online preview.
 */
package com.wellavan.lightapp.docmanager;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

/**
 * 大文件确认：1 下载，2 在线预览
 */
class LargeFileDialogListener implements ConfirmDialog.ButtonClickListener {
	final DocManagerFileDetailActivity activity;
	final int action;

	LargeFileDialogListener(DocManagerFileDetailActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.button1) {
			return;
		}
		if (action == 1) {
			activity.startDownload();
		} else {
			activity.startOnlineView();
		}
	}
}
