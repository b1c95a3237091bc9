/*
 * Confirm listener for the large-file warning on the main document screen. Only a button1 click
 * starts downloading the kept tab; other buttons do nothing.
 */
package com.wellavan.lightapp.docmanager;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.docmanager.DMtab;
import com.wellavan.compons.view.ConfirmDialog;

/**
 * 大文件确认：确定后开始在线预览下载
 */
class LargeFileDownloadListener implements ConfirmDialog.ButtonClickListener {
	final DocManagerMainActivity activity;
	final DMtab tab;

	LargeFileDownloadListener(DocManagerMainActivity activity, DMtab tab) {
		this.activity = activity;
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button1) {
			activity.startDownload(tab);
		}
	}
}
