/*
 * Builds one label and value row by inflating its layout straight into this LinearLayout; callers
 * fill it with setLableContent and hide the divider on rows that need none.
 */
package com.wellavan.lightwork.directory.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

/**
 * One label/value row of a business card's extra attributes.
 */
public class PersonnelDetailsExtendView extends LinearLayout {
	private TextView labelView;
	private TextView contentView;
	private View divider;

	public PersonnelDetailsExtendView(Context context) {
		super(context);
		// attachToRoot true makes the inflated views children of this layout, which is why
		// findViewById on this works right after.
		LayoutInflater.from(context).inflate(R.layout.directory_personnel_extend_item, this, true);
		labelView = (TextView) findViewById(R.id.dpe_tv_label);
		contentView = (TextView) findViewById(R.id.dpe_tv_content);
		divider = findViewById(R.id.dpe_v_divider);
	}

	public void setLableContent(String label, String content) {
		labelView.setText(label);
		contentView.setText(content);
	}

	public void setDividerVisible(boolean visible) {
		// GONE frees the divider's space, unlike INVISIBLE.
		divider.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
