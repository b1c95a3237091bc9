/*
 * Handles the single button of the dialog shown after a failed unzip (message 10003). It dismisses
 * the dialog. It then either finishes the splash activity and ends the process, or, on any other
 * screen, sends 10005 to the caller's handler.
 */
package com.wellavan.compons.http;

import android.app.Activity;
import android.os.Process;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginSplashActivity;
import com.wellavan.compons.view.ConfirmDialog;

class UnzipFailListener implements ConfirmDialog.ButtonClickListener {
    final UpdateHandler handler;

    UnzipFailListener(UpdateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Other view ids are ignored.
            case R.id.button3:
                handler.manager.dialog.dismiss();
                if (handler.manager.context instanceof LoginSplashActivity) {
                    ((Activity) handler.manager.context).finish();
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                } else {
                    handler.manager.handler.sendEmptyMessage(10005);
                }
                break;
        }
    }
}
