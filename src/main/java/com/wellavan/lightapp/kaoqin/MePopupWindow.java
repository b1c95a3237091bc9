/*
 * Popup window for the personal apply screen whose dismiss animates the content view out and
 * closes the window only after the animation's duration, through a posted MePopupDismissRunnable.
 */
package com.wellavan.lightapp.kaoqin;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

class MePopupWindow extends PopupWindow {

	final NewKaoQinApplyFragmentMeActy activity;
	
	MePopupWindow(NewKaoQinApplyFragmentMeActy newkaoqinapplyfragmentmeacty,
					View view,int i, int j,boolean flag)
	{
		super(view,i,j,flag);
		activity = newkaoqinapplyfragmentmeacty;
	}
	
    /**
     * Base dismiss, reached only by the posted runnable.
     */
    final void dismissSuper() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        // Without a visible popup, an exit animation or a content view, dismiss has no effect.
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            if (activity.popupExitAnimation != null && activity.popupContentView != null) {
                activity.popupContentView.clearAnimation();
                activity.popupContentView.startAnimation(activity.popupExitAnimation);
                // For example, an animation lasting 200 ms closes the window 200 ms later.
                new Handler().postDelayed(
                		new MePopupDismissRunnable(this), activity.popupExitAnimation.getDuration());
            }
        }
    }
}
