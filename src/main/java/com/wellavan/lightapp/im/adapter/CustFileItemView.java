/*
 * A horizontal crumb built in code: a 14sp text label padded 12 pixels on each side, followed by
 * an arrow image that setIconVisible can hide. level is a plain stored int, set by the picker to
 * the folder's path index and to -1 for the root crumb.
 */
package com.wellavan.lightapp.im.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

/**
 * One crumb of the file picker's path: a folder name and the arrow to the next crumb. level is
 * the folder's index in the path (-1 for the root).
 */
public class CustFileItemView extends LinearLayout {
	private final TextView nameView;
	private final ImageView iconView;
	private int level;

	public CustFileItemView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		nameView = new TextView(context);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		// These padding values are raw pixels, not dp.
		nameView.setPadding(12, 0, 12, 0);
		addView(nameView);
		iconView = new ImageView(context);
		iconView.setImageResource(R.drawable.im_file_crumb_arrow);
		addView(iconView);
	}

	public void setText(String text) {
		nameView.setText(text);
	}

	public CharSequence getText() {
		return nameView.getText();
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setIconVisible(boolean visible) {
		// GONE rather than INVISIBLE, so a hidden arrow takes no space in the crumb row.
		iconView.setVisibility(visible ? VISIBLE : GONE);
	}
}
