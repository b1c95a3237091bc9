/*
 * Filters the remark box as the user types by passing each change through
 * SpanUtil.filterSpecialChars. The box is rewritten, with the cursor moved to its end, only when
 * filtering changes the text. Because of that, the change caused by setText passes unchanged and
 * stops.
 */
package com.wellavan.lightapp.order;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmerex.gaea.client.printer.SpanUtil;

class RemarkTextWatcher implements TextWatcher {
	final CancelOrderPopup popup;

	RemarkTextWatcher(final CancelOrderPopup popup) {
		this.popup = popup;
	}

	public void afterTextChanged(Editable arg0) {

	}

	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		String text = popup.remarkEdit.getText().toString();
		String remark = SpanUtil.filterSpecialChars(text);
		if (!text.equals(remark)) {
			popup.remarkEdit.setText(remark);
			popup.remarkEdit.setSelection(remark.length());
		}
	}
}
