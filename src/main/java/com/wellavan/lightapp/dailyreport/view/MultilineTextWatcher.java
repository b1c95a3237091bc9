/*
 * Watches the edit text of a DailyMultilineTextView: after each change it notifies the view's own
 * listener, then stores the trimmed text in ReportCache.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.wellavan.lightapp.dailyreport.cache.ReportCache;

class MultilineTextWatcher implements TextWatcher {
	final DailyMultilineTextView view;

	MultilineTextWatcher(DailyMultilineTextView view) {
		this.view = view;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * 更新缓存的值
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (view.textChangeListener != null) {
			view.textChangeListener.afterTextChanged(s);
		}
		// The text is saved only when both keys are non-empty, and it is re-read from editText and
		// trimmed before saving.
		if (!TextUtils.isEmpty(view.cacheKey) && !TextUtils.isEmpty(view.getFieldKey())) {
			ReportCache.getInstance(view.context).saveFormatValue(view.cacheKey, view.getFieldKey(), view.editText.getText().toString().trim());
		}
	}
}
