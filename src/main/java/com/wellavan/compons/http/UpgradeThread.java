/*
 * Background thread that startUpgrade uses for forced updates when a prompt is requested, so the
 * choice dialog is skipped. After preparing a looper, it downloads in mode 2 (application package,
 * then client) when cancelable, and in mode 1 (client only) otherwise.
 */
package com.wellavan.compons.http;

import android.os.Looper;

import com.wellavan.base.login.model.VersionInfo;

class UpgradeThread extends Thread {
    final UpdateManager manager;
    final boolean cancelable;
    final VersionInfo upgradeInfo;

    UpgradeThread(UpdateManager manager, boolean cancelable,
                  VersionInfo upgradeInfo) {
        this.manager = manager;
        this.cancelable = cancelable;
        this.upgradeInfo = upgradeInfo;
    }

    @Override
    public void run() {
        super.run();
        Looper.prepare();
        if (cancelable) {
            manager.downloadPackage(upgradeInfo, 2);
        } else {
            manager.downloadPackage(upgradeInfo, 1);
        }
    }
}
