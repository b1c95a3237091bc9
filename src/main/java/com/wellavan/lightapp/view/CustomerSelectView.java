/*
 * Horizontal customer field: reuses CustomerSelectView_Vertical with its own layout and swaps in
 * its own click and dialog-button listeners.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

/**
 * Customer field with the label left of the name.
 */
public class CustomerSelectView extends CustomerSelectView_Vertical {

	public CustomerSelectView(Context context) {
		this(context, null);
	}

	public CustomerSelectView(Context context, AttributeSet attrs) {
		super(context, attrs, R.layout.customer_select_view);
		// Needed here because the parent's two-argument constructor, not the layout constructor
		// used above, is what installs the vertical click listener.
		setOnClickListener(new CustomerSelectClickListener(this));
	}

	@Override
	View.OnClickListener createClickListener() {
		return new CustomerSelectClickListener(this);
	}

	@Override
	ConfirmDialog.ButtonClickListener createButtonListener() {
		return new CustomerSelectButtonListener(this);
	}
}
