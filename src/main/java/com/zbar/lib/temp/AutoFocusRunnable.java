/*
 * Second half of the focus loop: while the activity is scanning it requests autofocus, and that
 * callback reposts this runnable.
 */
package com.zbar.lib.temp;

class AutoFocusRunnable implements Runnable {
    final CaptureActivity activity;
    
    AutoFocusRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    // Runs about once per second
    @Override
    public void run() {
        if (activity.scanning) {
            activity.camera.autoFocus(activity.autoFocusCallback);
        }
    }
}
