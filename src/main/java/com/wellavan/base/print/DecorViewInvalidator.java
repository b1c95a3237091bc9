/*
 * Runnable that invalidates PrintSettingActivity's decor view, so the whole window is redrawn on
 * the next draw pass.
 */
package com.wellavan.base.print;

// 重绘窗口的 DecorView
class DecorViewInvalidator implements Runnable {

    final PrintSettingActivity activity;

    DecorViewInvalidator(PrintSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getWindow().getDecorView().invalidate();
    }
}
