/*
 * Sends a click to one of the activity's two toggle handlers, chosen by its current toggleState.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

class ToggleClickListener  implements View.OnClickListener {
	final CXDFHWActivity activity;
	ToggleClickListener(CXDFHWActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onClick(View v) {
		// Concatenating with "" turns toggleState into text whatever its type, so only a value
		// printing as 1 calls handleToggleOn and anything else calls handleToggleOff.
		if("1".equals(activity.toggleState + "")){
			activity.handleToggleOn() ;
		}else{
			activity.handleToggleOff();
		}
	}
}
