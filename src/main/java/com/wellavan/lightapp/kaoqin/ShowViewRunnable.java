/*
 * When run, makes the activity's delayedView visible; the field is read at run time, not at
 * construction.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

class ShowViewRunnable implements Runnable {
    final NewKaoQinCopytoFragmentActy activity;

    ShowViewRunnable(NewKaoQinCopytoFragmentActy activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.delayedView.setVisibility(View.VISIBLE);
    }
}
