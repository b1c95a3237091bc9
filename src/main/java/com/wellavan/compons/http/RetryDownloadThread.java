/*
 * Background thread behind the retry button: it repeats downloadPackage with the same version info
 * and mode that failed.
 */
package com.wellavan.compons.http;

import android.os.Looper;

class RetryDownloadThread extends Thread {
    final UpgradeFailListener listener;

    RetryDownloadThread(UpgradeFailListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        super.run();
        Looper.prepare();
        listener.manager.downloadPackage(listener.upgradeInfo, listener.mode);
    }
}
