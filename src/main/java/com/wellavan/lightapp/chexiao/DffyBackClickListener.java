/*
 * Forwards a click on the back view to the activity's back() method.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

class DffyBackClickListener implements View.OnClickListener {
    final CXDFFYActivity activity;

    DffyBackClickListener(CXDFFYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.back();
    }
}
