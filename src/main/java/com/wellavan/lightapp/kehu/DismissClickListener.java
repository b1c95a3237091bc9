package com.wellavan.lightapp.kehu;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final CustomerFilterPopup3 f;

	DismissClickListener(CustomerFilterPopup3 customerfilterpopup2) {
		f = customerfilterpopup2;
	}

	@Override
	public void onClick(View v) {
		// Uses dismiss4 so the slide-out plays and a popup that is not showing is ignored.
		f.dismiss4();
	}
}
