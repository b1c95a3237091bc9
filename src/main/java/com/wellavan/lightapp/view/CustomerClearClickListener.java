/*
 * Clear link of the customer field: forwards the tap to onClearClick, which asks for confirmation
 * first.
 */
package com.wellavan.lightapp.view;

import android.view.View;

class CustomerClearClickListener implements View.OnClickListener {
	private final CustomerSelectView_Vertical selectView;

	CustomerClearClickListener(CustomerSelectView_Vertical selectView) {
		this.selectView = selectView;
	}

	public void onClick(View v) {
		selectView.onClearClick();
	}
}
