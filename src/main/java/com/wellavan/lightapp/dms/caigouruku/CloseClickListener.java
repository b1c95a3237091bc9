/*
 * Click listener that ends the DMSCGRKAddQianShouPingJiaActivity it was built with by calling
 * finish() on it for any click.
 */
package com.wellavan.lightapp.dms.caigouruku;

import android.view.View;

class CloseClickListener implements View.OnClickListener{

	final DMSCGRKAddQianShouPingJiaActivity activity;
	
	CloseClickListener(DMSCGRKAddQianShouPingJiaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
