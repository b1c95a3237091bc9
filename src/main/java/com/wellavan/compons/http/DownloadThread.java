/*
 * Runs the download chosen from the upgrade prompt off the UI thread. It uses mode 2 (application
 * package, then client) when cancelable and mode 1 (client only) otherwise.
 */
package com.wellavan.compons.http;

import android.os.Looper;

class DownloadThread extends Thread {
    final UpgradeChoiceListener listener;

    DownloadThread(UpgradeChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        super.run();
        Looper.prepare();
        if (listener.cancelable) {
            listener.manager.downloadPackage(listener.upgradeInfo, 2);
        } else {
            listener.manager.downloadPackage(listener.upgradeInfo, 1);
        }
    }
}
