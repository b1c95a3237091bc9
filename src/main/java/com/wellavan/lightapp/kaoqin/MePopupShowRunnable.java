/*
 * Makes the personal apply screen's popup content view visible when run; the matching dismiss
 * runnable hides the same view.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

class MePopupShowRunnable implements Runnable {

	final NewKaoQinApplyFragmentMeActy activity;
	
	MePopupShowRunnable(NewKaoQinApplyFragmentMeActy newkaoqinapplyfragmentmeacty)
	{
		activity = newkaoqinapplyfragmentmeacty;
	}
	
    @Override
    public void run() {
        activity.popupContentView.setVisibility(View.VISIBLE);
    }
}
