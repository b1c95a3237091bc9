package com.wellavan.lightapp.kehu;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final CustomerFilterPopup3 popup;

	DismissClickListener(CustomerFilterPopup3 popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		// Uses dismiss so the slide-out plays and a popup that is not showing is ignored.
		popup.dismiss();
	}
}
