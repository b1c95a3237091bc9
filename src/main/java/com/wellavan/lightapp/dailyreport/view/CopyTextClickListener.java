/*
 * Copies the text of a target TextView to the system clipboard on click, then dismisses the owning
 * DailyReportAdapter3's popup if one is set; a target that is not a TextView only dismisses the
 * popup.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

class CopyTextClickListener implements View.OnClickListener {
	final DailyReportAdapter3 owner;
	final View targetView;
	final Context context;

	CopyTextClickListener(DailyReportAdapter3 owner, View targetView, Context context) {
		this.owner = owner;
		this.targetView = targetView;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (targetView instanceof TextView) {//点复制按钮
			// Above API 11 the copy goes through ClipData; older levels use the text-only
			// clipboard service. Both read the view's text at click time, not at construction.
			if (Build.VERSION.SDK_INT > 11) {
				ClipboardManager cmb = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData cd = ClipData.newPlainText("data",
						((TextView) targetView).getText());
				cmb.setPrimaryClip(cd);
			} else {
				android.text.ClipboardManager cmb = (android.text.ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(((TextView) targetView).getText());
			}
		}

		if (owner.popup != null)
			owner.popup.dismiss();
	}
}
