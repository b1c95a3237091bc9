/*
 * Reuses all of EmployeeSelectView_Vertical by passing the employee_select_view layout to its
 * protected constructor. That layout must therefore contain the esv_tv_clear TextView the base
 * looks up.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.welmerex.shennongke.client.R;

/**
 * Employee field with the label left of the name.
 */
public class EmployeeSelectView extends EmployeeSelectView_Vertical {

	public EmployeeSelectView(Context context) {
		this(context, null);
	}

	public EmployeeSelectView(Context context, AttributeSet attrs) {
		super(context, attrs, R.layout.employee_select_view);
	}
}
