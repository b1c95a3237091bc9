/*
 * Handles the exit confirmation dialog: one button leaves the screen without returning a route,
 * and the other dismisses the dialog so the user stays.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;

/**
 * 退出对话框按钮的监听
 * 
 */
class AddRouteSaveDialogListener implements com.wellavan.compons.view.ConfirmDialog.ButtonClickListener {
    final SeniorVisitAddRouteActivity activity;

    AddRouteSaveDialogListener(SeniorVisitAddRouteActivity seniorvisitaddroutemapactivity) {
        activity = seniorvisitaddroutemapactivity;
    }

    @Override
    public void onClick(View view) {
        
        switch(view.getId()) {
            case R.id.button1:
                // A null intent finishes with no result data, whereas a successful save passes an
                // intent.
                activity.finishWithResult((Intent)null);
                break;
            case R.id.button2:
                activity.exitDialog.dismiss(); 
                break;
            default:
                break;
        }
    }
}
