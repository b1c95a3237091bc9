/*
 * Runs the activity's commit step when the action view is clicked.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

class DffyActionClickListener implements View.OnClickListener {
    final CXDFFYActivity activity;

    DffyActionClickListener(CXDFFYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.commit();
    }
}
