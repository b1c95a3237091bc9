/*
 * Autofocus callback that, whether focusing succeeded or not, reposts the activity's focus
 * runnable after 1000 ms, so focusing repeats.
 */
package com.zbar.lib.temp;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback {

    final CaptureActivity activity;

    AutoFocusListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        activity.handler.postDelayed(activity.autoFocusRunnable, 1000);
    }
}
