package com.wellavan.lightapp.kehu;

import android.view.View;

class ShowContainerRunnable implements Runnable {
	final CustomerFilterPopup3 f;

	ShowContainerRunnable(CustomerFilterPopup3 customerfilterpopup2) {
		f = customerfilterpopup2;
	}

	@Override
	public void run() {
		// Keeps the panel visible once the slide-in has finished.
		f.rootLayout.setVisibility(View.VISIBLE);
	}
}
