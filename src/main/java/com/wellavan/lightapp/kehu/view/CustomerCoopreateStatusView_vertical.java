/*
 * A vertical field on the shared select layout; its label, value and required behaviour all come
 * from CMCustomView.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.shennongke.client.R;
import android.view.View;
import android.view.LayoutInflater;
import android.content.Context;
import android.util.AttributeSet;

/**
 * The customer's cooperation status field.
 */
public class CustomerCoopreateStatusView_vertical extends CMCustomView {

	public CustomerCoopreateStatusView_vertical(Context context) {
		this(context, null);
	}

	public CustomerCoopreateStatusView_vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// attachToRoot true makes the inflated children part of this field, so view is the field
		// itself.
		View view = LayoutInflater.from(context).inflate(R.layout.cm_field_select, this, true);
		bindCommonViews(view);
	}


	public void setWindowMode(boolean windowMode) {
	}
}
