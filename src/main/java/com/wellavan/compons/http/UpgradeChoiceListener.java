/*
 * Listener for the two-button upgrade prompt built in startUpgrade. The upgrade button dismisses
 * the prompt, gives the manager a fresh progress dialog that cannot be cancelled, and starts a
 * DownloadThread. The later button dismisses the prompt and sends 10000 to the caller's handler.
 */
package com.wellavan.compons.http;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.model.VersionInfo;
import com.wellavan.compons.view.LoadingDialog;
import com.wellavan.compons.view.LoadingDialog2;

class UpgradeChoiceListener implements LoadingDialog2.ChoiceDialogListener {
    final UpdateManager manager;
    final boolean cancelable;
    final VersionInfo upgradeInfo;

    UpgradeChoiceListener(UpdateManager manager, boolean cancelable,
                          VersionInfo upgradeInfo) {
        this.manager = manager;
        this.cancelable = cancelable;
        this.upgradeInfo = upgradeInfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:// 升级
                manager.upgradeDialog.dismiss();
                // Stored on the manager so that UpdateHandler and downloadPackage update and
                // dismiss this instance, not the one passed to startUpgrade.
                manager.progressDialog = new LoadingDialog(this.manager.context);
                manager.progressDialog.setMessage(this.manager.context
                        .getString(R.string.app_updating));
                manager.progressDialog.setCancelable(false);
                new DownloadThread(this).start();
                break;
            case R.id.button2:// 暂不升级
                manager.upgradeDialog.dismiss();
                manager.handler.sendEmptyMessage(10000);
                break;
        }
    }
}
