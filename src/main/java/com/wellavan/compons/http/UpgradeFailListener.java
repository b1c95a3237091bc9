/*
 * Listener for the retry dialog that showRetryDialog builds after a failed download. Retry
 * dismisses it, gives the manager a new progress dialog that cannot be cancelled, and reruns the
 * same mode on a RetryDownloadThread. The other button decides what the caller's handler is told.
 */
package com.wellavan.compons.http;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginSplashActivity;
import com.wellavan.base.login.model.VersionInfo;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.compons.view.LoadingDialog;

class UpgradeFailListener implements ConfirmDialog.ButtonClickListener {
    final UpdateManager manager;
    final VersionInfo upgradeInfo;
    /**
     * The mode that failed, 1 to 4 as in downloadPackage.
     */
    final int mode;

    UpgradeFailListener(UpdateManager manager, VersionInfo upgradeInfo,
                        int mode) {
        this.manager = manager;
        this.upgradeInfo = upgradeInfo;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:// 马上重试
                manager.dialog.dismiss();
                this.manager.progressDialog = new LoadingDialog(
                        this.manager.context);
                this.manager.progressDialog.setMessage(this.manager.context
                        .getString(R.string.app_updating));
                this.manager.progressDialog.setCancelable(false);
                new RetryDownloadThread(this).start();
                break;
            case R.id.button2:// 以后再说
                manager.dialog.dismiss();
                if (this.manager.context instanceof LoginSplashActivity) {
                    // On the splash screen, a client download (mode 1 or 3) sends 10000 only when
                    // the update is optional, and a forced one sends nothing; application-package
                    // modes, and every other screen, send 10005.
                    if (mode == 1 || mode == 3) {// 更新客户端
                        if (!upgradeInfo.forceUpdate) {
                            this.manager.handler.sendEmptyMessage(10000);

                        }
                    } else {
                        this.manager.handler.sendEmptyMessage(10005);
                    }
                } else {
                    this.manager.handler.sendEmptyMessage(10005);
                }
                break;
        }
    }
}
