/*
 * PopupWindow whose dismiss animates out first. It plays the activity's hideAnimation on
 * popupContentView and schedules PopupDismissTask after the animation's duration. That task hides
 * the view and calls dismissNow, which goes straight to the platform dismissal and so skips this
 * override.
 */
package com.wellavan.lightapp.kaoqin;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

class MyListPopupWindow extends PopupWindow {
    final NewScheduleMyListActy myListActy;
    MyListPopupWindow(NewScheduleMyListActy acty,
            View contentView, int width, int height,
            boolean focusable) {
        super(contentView, width, height, focusable);
        this.myListActy = acty;
    }

    final void dismissNow() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        // When the activity's popup is absent or not showing, or there is no animation or content
        // view, the method returns without dismissing anything.
        if (myListActy.popupWindow == null
                || !myListActy.popupWindow.isShowing()) {
            return;
        }

        if (myListActy.hideAnimation == null
                || myListActy.popupContentView == null) {
            return;
        }
        // Stops any animation still running on the content so the hide animation starts from the
        // view's current state.
        myListActy.popupContentView.clearAnimation();
        myListActy.popupContentView.startAnimation(myListActy.hideAnimation);

        // the real dismiss happens once the hide animation has finished
        new Handler().postDelayed(new PopupDismissTask(this), myListActy.hideAnimation
                .getDuration());
    }
}
