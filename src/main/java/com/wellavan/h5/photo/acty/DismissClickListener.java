/*
 * Closes the long-press popup window it was built with when its assigned view is clicked.
 */
package com.wellavan.h5.photo.acty;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener implements View.OnClickListener {
	final ImageLongClickListener adapter;
	final PopupWindow window;
	
	DismissClickListener(ImageLongClickListener adapter, PopupWindow window) {
		this.adapter = adapter;
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {
		window.dismiss();
	}
}
