/*
 * Inflates label_view_h into itself and leaves the shared label and content views to
 * CMCustomView's bindCommonViews; it adds no state or behaviour of its own.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.view.CMCustomView;

/**
 * Read-only field with the label left of its text.
 */
public class LabelViewH extends CMCustomView {

	public LabelViewH(Context context) {
		this(context, null);
	}

	public LabelViewH(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.label_view_h, this, true);
		bindCommonViews(view);
	}
}
