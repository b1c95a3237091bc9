/*
 * Closes the scan activity when the top bar's left button is clicked.
 */
package com.zbar.lib.temp;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final CaptureActivity activity;

	CloseClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
