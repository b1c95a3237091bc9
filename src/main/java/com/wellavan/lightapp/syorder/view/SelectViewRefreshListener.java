/*
 * Forwards any click to onRefresh of the owning select view, whichever view was clicked.
 */
package com.wellavan.lightapp.syorder.view;

import android.view.View;

class SelectViewRefreshListener implements View.OnClickListener {

	final SyBaseSelectViewNew view;

	SelectViewRefreshListener(SyBaseSelectViewNew view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		this.view.onRefresh();
	}

}
