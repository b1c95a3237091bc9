/*
 * Forwards any click to onGo of the owning select view.
 */
package com.wellavan.lightapp.syorder.view;

import android.view.View;

class SelectViewGoListener implements View.OnClickListener {

	final SyBaseSelectViewNew view;

	SelectViewGoListener(SyBaseSelectViewNew view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		this.view.onGo();
	}

}
