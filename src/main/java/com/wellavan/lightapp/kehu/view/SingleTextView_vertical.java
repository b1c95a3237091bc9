/*
 * A single-line text field, label above the input, that exposes the inherited contentView's text
 * and clears itself through the inherited clearValue.
 */
package com.wellavan.lightapp.kehu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.welmerex.shennongke.client.R;

/**
 * Single-line text field, label above the input.
 */
public class SingleTextView_vertical extends CMCustomView {

	public SingleTextView_vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.single_text_view_vertical, this, true);
		bindCommonViews(view);
	}


	/** The typed text, as the store search reads it. */
	public CharSequence getText() {
		// Reads contentView directly, so the result reflects whatever is currently typed,
		// untrimmed.
		return contentView.getText();
	}

	public void clearText() {
		clearValue();
	}
}
