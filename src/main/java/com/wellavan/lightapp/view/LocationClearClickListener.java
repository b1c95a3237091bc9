/*
 * Clears the location field's fix and text when its clear link is tapped, whether or not the field
 * is editable.
 */
package com.wellavan.lightapp.view;

import android.view.View;

class LocationClearClickListener implements View.OnClickListener {
	private final LocationView_Vertical locationView;

	LocationClearClickListener(LocationView_Vertical locationView) {
		this.locationView = locationView;
	}

	public void onClick(View v) {
		locationView.clearValue();
	}
}
