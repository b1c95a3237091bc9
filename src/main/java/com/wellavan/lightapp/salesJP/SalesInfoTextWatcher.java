/*
 * Filters the sales info input field on every edit and writes the filtered text back when
 * filtering changed it.
 */
package com.wellavan.lightapp.salesJP;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmerex.gaea.client.printer.SpanUtil;

class SalesInfoTextWatcher implements TextWatcher {

	final SalesInfoActivityJP activity;
	
	SalesInfoTextWatcher(SalesInfoActivityJP activity) {
		this.activity = activity;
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
		// 过滤后的文本与原文本不同时回写
		String str = activity.inputEditText.getText().toString();
		String strNot = SpanUtil.filterText(str.toString());
		if(!str.equals(strNot)){
			// setText calls this watcher again, and that nested call writes nothing once filtering
			// leaves the text unchanged.
			activity.inputEditText.setText(strNot);
			// setText resets the cursor, so it is placed after the last character again.
			activity.inputEditText.setSelection(strNot.length());
		}
	}

}
