/*
 * Keeps the activity's input field filtered while typing. After each change it runs the whole
 * field text through SpanUtil.filterInput and, when that alters it, writes the filtered text back
 * with the cursor at the end.
 */
package com.wellavan.lightapp.sales;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmerex.gaea.client.printer.SpanUtil;

class InputFilterWatcher implements TextWatcher {
	final SalesInfoActivity activity;

	InputFilterWatcher(SalesInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence actSalser, int start, int before, int count) {
		String editable = activity.inputEditText.getText().toString();
		String str = SpanUtil.filterInput(editable.toString());
		if (!editable.equals(str)) {
			// setText fires this watcher again; the comparison above lets that nested call skip
			// writing once filtering leaves the text unchanged.
			activity.inputEditText.setText(str);
			// 设置新的光标所在位置
			activity.inputEditText.setSelection(str.length());
		}
	}
}
