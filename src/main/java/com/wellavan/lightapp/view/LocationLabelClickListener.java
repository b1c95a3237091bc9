/*
 * Forwards a tap on the location field's label to its LabelClickListener, read at tap time; with
 * none set the tap does nothing.
 */
package com.wellavan.lightapp.view;

import android.view.View;

class LocationLabelClickListener implements View.OnClickListener {
	private final LocationView_Vertical locationView;

	LocationLabelClickListener(LocationView_Vertical locationView) {
		this.locationView = locationView;
	}

	public void onClick(View v) {
		if (locationView.labelClickListener != null) {
			locationView.labelClickListener.onLabelClick();
		}
	}
}
