/*
 * Makes the check activity's popup content view visible when run; it is the counterpart of the
 * dismiss runnable, which hides the same view.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

class CheckPopupShowRunnable implements Runnable {

	final NewKaoQinApplyFragmentCheckActy activity;
	
	CheckPopupShowRunnable(NewKaoQinApplyFragmentCheckActy newkaoqinapplyfragmentcheckacty)
	{
		activity = newkaoqinapplyfragmentcheckacty;
	}
	
    @Override
    public void run() {
        activity.popupContentView.setVisibility(View.VISIBLE);
    }
}
