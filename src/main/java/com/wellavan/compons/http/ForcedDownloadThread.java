/*
 * Background thread that startUpgrade starts when no prompt is wanted but cancelable is set. After
 * preparing a looper, it downloads only the application package, in mode 4.
 */
package com.wellavan.compons.http;

import android.os.Looper;

import com.wellavan.base.login.model.VersionInfo;

class ForcedDownloadThread extends Thread {
    final VersionInfo upgradeInfo;
    final UpdateManager manager;

    ForcedDownloadThread(UpdateManager manager, VersionInfo upgradeInfo) {
        this.manager = manager;
        this.upgradeInfo = upgradeInfo;
    }

    @Override
    public void run() {
        super.run();
        Looper.prepare();
        manager.downloadPackage(upgradeInfo, 4);
    }
}
