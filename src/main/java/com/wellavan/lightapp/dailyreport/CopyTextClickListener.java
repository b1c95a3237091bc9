/*
 * Copies the text of the view the copy popup was opened for to the system clipboard, then closes
 * the popup. If that view is not a TextView, nothing is copied and the popup is only dismissed.
 */
package com.wellavan.lightapp.dailyreport;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

class CopyTextClickListener implements View.OnClickListener {
	final ReportWithCommentActivity activity;
	/**
	 * The view whose text is copied, not the popup button that receives the click.
	 */
	final View view;

	CopyTextClickListener(ReportWithCommentActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	public void onClick(View v) {
		if (view instanceof TextView) {
			// Above API level 11 the ClipData-based clipboard is used; at 11 or below the older
			// android.text clipboard class takes the text directly.
			if (Build.VERSION.SDK_INT > 11) {
				ClipboardManager clipboardManager = (ClipboardManager) activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clipData = ClipData.newPlainText(
						"data", ((TextView) view).getText());
				clipboardManager.setPrimaryClip(clipData);
			} else {
				android.text.ClipboardManager cbm = (android.text.ClipboardManager) activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cbm.setText(((TextView) view).getText());
			}

		}
		// The popup may never have been created, so it is checked before dismissing.
		if (activity.copyPopup != null) {
			activity.copyPopup.dismiss();
		}
	}

}
