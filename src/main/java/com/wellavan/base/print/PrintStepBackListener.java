/*
 * Click listener that hands every click to PrintSettingStepActivity.back(), so the step screen's
 * back handling lives in the activity.
 */
package com.wellavan.base.print;

import android.view.View;

class PrintStepBackListener implements View.OnClickListener {

    final PrintSettingStepActivity activity;

    PrintStepBackListener(PrintSettingStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.back();
    }
}
