/*
 * A vertical field on the shared select layout for several areas; its label, value and required
 * behaviour all come from CMCustomView.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.shennongke.client.R;
import android.view.View;
import android.view.LayoutInflater;
import android.content.Context;
import android.util.AttributeSet;

/**
 * A field picking several customer areas.
 */
public class CustomerareapickerMultiModeView_vertical extends CMCustomView {

	public CustomerareapickerMultiModeView_vertical(Context context) {
		this(context, null);
	}

	public CustomerareapickerMultiModeView_vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.cm_field_select, this, true);
		// attachToRoot true makes the inflated children part of this field, so view is the field
		// itself.
		bindCommonViews(view);
	}


	public void setLeafNodeOnly(String leafNodeOnly) {
	}

	public void setWindowMode(boolean windowMode) {
	}
}
