/*
 * Click handler that dismisses the GuideTip it was built with, whatever view was tapped.
 */
package com.wellavan.lightapp.view;

import android.view.View;

class GuideTipClickListener implements View.OnClickListener {
	private final GuideTip guideTip;

	GuideTipClickListener(GuideTip guideTip) {
		this.guideTip = guideTip;
	}

	public void onClick(View v) {
		guideTip.dismiss();
	}
}
