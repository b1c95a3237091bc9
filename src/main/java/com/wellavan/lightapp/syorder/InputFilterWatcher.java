/*
 * Keeps the order dialog's edit text passed through SpanUtil.filterText as the user types.
 */
package com.wellavan.lightapp.syorder;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmerex.gaea.client.printer.SpanUtil;

class InputFilterWatcher implements TextWatcher {
	final SyOrderDialog syOrderDialog;

	InputFilterWatcher(SyOrderDialog orderDialog) {
		syOrderDialog = orderDialog;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String old1 = syOrderDialog.editText.getText().toString();
		String current = SpanUtil.filterText(old1.toString());

		// The text is rewritten only when filtering changed it. Without this check, setText would
		// fire this watcher again and loop. The cursor is then moved to the end of the filtered
		// text.
		if (!old1.equals(current)) {
			syOrderDialog.editText.setText(current);
			syOrderDialog.editText.setSelection(current.length());// 使光标在文本末
		}
	}
}
