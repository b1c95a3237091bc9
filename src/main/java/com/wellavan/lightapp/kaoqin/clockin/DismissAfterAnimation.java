/*
 * Runs once the slide-out delay has passed: it hides the owner's ll_rootView and then closes
 * through dismissDirect, bypassing the animated dismiss so it does not animate again.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.view.View;

/**
 * 退出动画结束后隐藏布局并关闭弹窗
 */
class DismissAfterAnimation implements Runnable {

    final AnimatedPopupWindow popup;

    DismissAfterAnimation(AnimatedPopupWindow animatedPopupWindow) {
        this.popup = animatedPopupWindow;
    }

    @Override
    public void run() {
        popup.owner.ll_rootView.setVisibility(View.GONE);
        popup.dismissDirect();
    }
}
