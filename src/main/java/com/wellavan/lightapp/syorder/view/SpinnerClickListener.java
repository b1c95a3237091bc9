/*
 * Calls showOptions on the owning spinner view for any click it receives.
 */
package com.wellavan.lightapp.syorder.view;

import android.view.View;

class SpinnerClickListener implements View.OnClickListener {

	final SySpinnerView view;

	SpinnerClickListener(SySpinnerView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		this.view.showOptions();
	}

}
