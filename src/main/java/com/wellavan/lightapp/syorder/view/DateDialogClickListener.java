/*
 * Handles the date dialog's buttons. Confirm writes the picked date into the given text view
 * through SyBaseDateView.applySelectedDate, and cancel leaves the text as it is. Each button then
 * notifies the view's date-select listener when one is set.
 */
package com.wellavan.lightapp.syorder.view;

import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class DateDialogClickListener implements ConfirmDialog.ButtonClickListener {

	final SyBaseDateView dateView;
	final TextView textView;

	DateDialogClickListener(SyBaseDateView view, TextView textView) {
		this.dateView = view;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// The date is applied first, so the listener runs after the text is set.
			SyBaseDateView.applySelectedDate(this.dateView, this.textView);
			if (this.dateView.dateSelectListener != null) {
				this.dateView.dateSelectListener.onConfirm();
			}
			break;
		case R.id.button2:
			if (this.dateView.dateSelectListener != null) {
				this.dateView.dateSelectListener.onCancel();
			}
			break;
		}
	}

}
