/*
 * Clears a BaseSelectViewNew_vertical's pick when its clear link is tapped, by reporting a pick
 * with no items through onPicked.
 */
package com.wellavan.lightapp.view;

import android.view.View;

import com.wellavan.lightapp.dailyreport.model.Selectable;

import java.util.ArrayList;

/**
 * Clear link of a pick-list field: empties the pick and tells the listener.
 */
class SelectClearClickListener implements View.OnClickListener {
	private final BaseSelectViewNew_vertical selectView;

	SelectClearClickListener(BaseSelectViewNew_vertical selectView) {
		this.selectView = selectView;
	}

	public void onClick(View v) {
		// A fresh empty list goes through onPicked, the same path a real pick takes, only with no
		// items in it.
		selectView.onPicked(new ArrayList<Selectable>());
	}
}
