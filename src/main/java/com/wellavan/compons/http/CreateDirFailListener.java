/*
 * Handles the single button of the dialog that startUpgrade shows when the download directory
 * cannot be created. After the dialog is dismissed, the splash screen ends the process and exits.
 * Any other screen instead gets message 10005 on the caller's handler so it can carry on.
 */
package com.wellavan.compons.http;

import android.app.Activity;
import android.os.Process;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginSplashActivity;
import com.wellavan.compons.view.ConfirmDialog;

class CreateDirFailListener implements ConfirmDialog.ButtonClickListener {
    final UpdateManager manager;

    CreateDirFailListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button3:
                manager.dialog.dismiss();
                if (manager.context instanceof LoginSplashActivity) {
                    Process.killProcess(Process.myPid());
                    ((Activity) manager.context).finish();
                    System.exit(0);
                } else {
                    manager.handler.sendEmptyMessage(10005);
                }
                break;
        }
    }
}
