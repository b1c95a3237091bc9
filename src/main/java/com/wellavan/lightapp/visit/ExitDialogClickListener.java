/*
 * Button listener for the activity's prompt dialog. Button1 releases the activity's resources,
 * finishes it and plays a slide transition, while button2 only closes the dialog and keeps the
 * screen.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class ExitDialogClickListener implements ConfirmDialog.ButtonClickListener {
    final SeniorVisitProcessSelectActivity activity;
    ExitDialogClickListener(SeniorVisitProcessSelectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1: {
                activity.releaseResources();
                activity.finish();
                // The transition call comes right after finish so that it applies to this screen's
                // exit.
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
            break;
            case R.id.button2: {
                activity.promptDialog.dismiss();
            }
            break;
            default:
                break;
        }
    }
}
