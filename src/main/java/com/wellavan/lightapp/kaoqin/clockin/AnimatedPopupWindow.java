/*
 * A popup whose dismiss first plays the owning fragment's slide-out animation on ll_rootView. The
 * real close waits for that animation's duration: DismissAfterAnimation is posted with that delay,
 * hides the layout and then calls dismissDirect. dismissDirect skips the override and closes the
 * window at once.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

class AnimatedPopupWindow extends PopupWindow {

    final ClockInListFragment2 owner;

    AnimatedPopupWindow(ClockInListFragment2 clockInListFragment2, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        this.owner = clockInListFragment2;
    }

    final void dismissDirect() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        // When the popup is not showing, or the animation or root layout is null, this override
        // does nothing at all, so the window stays open.
        if (owner.popupView != null && owner.popupView.isShowing() && owner.slide_out_animation != null && owner.ll_rootView != null) {
            // 执行一个退出动画，并且修改rootlayout为不可见
            owner.ll_rootView.clearAnimation();// 清除动画
            owner.ll_rootView.startAnimation(owner.slide_out_animation);
            // The delay equals the animation duration, so the window closes only after the
            // slide-out has had time to finish.
            new Handler().postDelayed(new DismissAfterAnimation(this), owner.slide_out_animation.getDuration());
        }
    }
}
