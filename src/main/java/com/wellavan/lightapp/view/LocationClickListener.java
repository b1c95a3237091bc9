/*
 * Restarts locating on a tap of the content view, ignoring taps while the field is read-only.
 */
package com.wellavan.lightapp.view;

import android.view.View;

/**
 * A tap on an editable location field locates again.
 */
class LocationClickListener implements View.OnClickListener {
	private final LocationView_Vertical locationView;

	LocationClickListener(LocationView_Vertical locationView) {
		this.locationView = locationView;
	}

	public void onClick(View v) {
		if (locationView.editable) {
			locationView.startLocation();
		}
	}
}
