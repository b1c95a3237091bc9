/*
 * A radio-choice field that inflates cm_field_select into itself and binds the inherited common
 * views. The chosen value is kept in selectedValue, and getSelectedText reads it back.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.shennongke.client.R;
import android.view.View;
import android.view.LayoutInflater;
import com.wellavan.compons.view.ConfirmDialog;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A field of radio choices.
 */
public class RadioTextView_vertical extends CMCustomView {

	public RadioTextView_vertical(Context context) {
		this(context, null);
	}

	public RadioTextView_vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.cm_field_select, this, true);
		bindCommonViews(view);
	}

	public String selectedValue;

	public void notifyValueChanged() {
	}

	public String getFieldKey() {
		return code;
	}
	public ConfirmDialog tipsDialog;

	public void onSpanClick() {
	}

	/**
	 * Text of the selected choice; empty when none is selected.
	 */
	public String getSelectedText() {
		// A null selection maps to "", so callers can compare or display the result without a null
		// check; otherwise the stored value is returned as is, e.g. "Yes" gives "Yes".
		return selectedValue == null ? "" : selectedValue;
	}

	/**
	 * Called after the selection changes; subclasses show or hide what depends on it.
	 */
	public void refreshBottomLine() {
	}
}
