/*
 * Popup for ClockRecordFragment whose dismiss plays the host's slideOutAnimation on rootLayout and
 * closes the window only after it ends, through LocationPopupHideTask.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

class LocationPopupWindow extends PopupWindow {
    final ClockRecordFragment host;

    LocationPopupWindow(ClockRecordFragment host, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        this.host = host;
    }

    /**
     * Closes the window without animation; LocationPopupHideTask calls it once the slide-out has
     * finished.
     */
    final void dismissDirect() {
        super.dismiss();
    }

    // Plays the slide-out animation first; the real dismiss happens when it ends.
    @Override
    public void dismiss() {
        // If slideOutAnimation or rootLayout is null, the call returns and the window stays open.
        if (host.popupWindow != null && host.popupWindow.isShowing()) {
            if (host.slideOutAnimation != null && host.rootLayout != null) {
                host.rootLayout.clearAnimation();
                host.rootLayout.startAnimation(host.slideOutAnimation);
                new Handler().postDelayed(new LocationPopupHideTask(this), host.slideOutAnimation.getDuration());
            }
        }
    }
}
