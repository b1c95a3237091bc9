/*
 * Lays out a label and its content side by side in one horizontal row, with both TextViews created
 * in code rather than from a layout. The label keeps its natural width and the content takes
 * whatever width is left, so long content wraps under itself instead of pushing the label aside.
 */
package com.wellavan.lightapp.syorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 横排的“标签：内容”，标签宽度随文字，内容可换行。
 */
public class SyLabelViewHLabelWarpconten extends LinearLayout {
	private final TextView labelView;
	private final TextView contentView;

	public SyLabelViewHLabelWarpconten(Context context) {
		this(context, null);
	}

	public SyLabelViewHLabelWarpconten(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		labelView = new TextView(context);
		contentView = new TextView(context);
		addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setLabel(String label) {
		labelView.setText(label);
	}

	public void setContent(String content) {
		contentView.setText(content);
	}

	public String getContent() {
		return contentView.getText().toString();
	}

	/**
	 * Takes raw pixels, not sp, so the size does not follow the user's font scale setting.
	 */
	public void setTitleSize(float px) {
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
	}

	public void setContentSize(float px) {
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
	}
}
