/*
 * Copies the text of a captured view to the system clipboard, then closes the adapter's copy
 * popup. Above Honeycomb it uses the content clipboard API; otherwise it uses the older text
 * clipboard.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

class CopyTextClickListener2 implements View.OnClickListener {
	final DailyReportAdapter owner;
	final View view;
	final Context context;

	CopyTextClickListener2(DailyReportAdapter owner, View view,
			Context context) {
		this.owner = owner;
		this.context = context;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Views that are not TextViews copy nothing, but the popup is still dismissed below.
		if (view instanceof TextView) {
			// The test is strictly greater, so API 11 itself takes the legacy branch, which also
			// works there.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				android.content.ClipboardManager cmb = (android.content.ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// "data" is only the clip's label; the copied content is the view's current text.
				cmb.setPrimaryClip(ClipData.newPlainText("data",
						((TextView) view).getText()));
			} else {
				android.text.ClipboardManager cmb = (android.text.ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(((TextView) view).getText());
			}
		}
		// Dismissal runs whether or not anything was copied.
		if (owner.copyPopup != null) {
			owner.copyPopup.dismiss();
		}
	}
}
