/*
 * Runnable that makes the map sketch screen's popup layout visible when it runs.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

class ShowViewTask implements Runnable {

	final CustomerMapSketchActivity activity;
	
	ShowViewTask(CustomerMapSketchActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.popupLayout.setVisibility(View.VISIBLE);
	}
}
