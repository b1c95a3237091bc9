/*
 * Forwards a tap on a row's wider click area to that row's checkbox, so CheckBoxClickListener
 * handles it.
 */
package com.wellavan.h5.ui.adapter;

import android.view.View;

class PartClickListener implements View.OnClickListener {

	final TreeAdapter adapter;
	final TreeAdapter.ViewHolder holder;
	
	PartClickListener(TreeAdapter adapter, TreeAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}


	@Override
	public void onClick(View v) {

		holder.checkBox.performClick();
	}

}
