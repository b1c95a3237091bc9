/*
 * Click listener that calls submit() on the DMSCGRKAddQianShouPingJiaActivity it was built with.
 */
package com.wellavan.lightapp.dms.caigouruku;

import android.view.View;

class SubmitClickListener implements View.OnClickListener{

	final DMSCGRKAddQianShouPingJiaActivity activity;
	
	SubmitClickListener(DMSCGRKAddQianShouPingJiaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}

}
