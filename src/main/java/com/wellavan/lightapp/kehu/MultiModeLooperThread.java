/*
 * Runs the activity's loadData() on its own thread after Looper.prepare() gives that thread a
 * Looper, which a Handler created there needs.
 */
package com.wellavan.lightapp.kehu;

import android.os.Looper;

class MultiModeLooperThread extends Thread {
    final CMCustomerTypeSelectMultiModeActivity activity;

    MultiModeLooperThread(CMCustomerTypeSelectMultiModeActivity acty) {
        activity = acty;
    }

    @Override
    public void run() {
        Looper.prepare();

        activity.loadData();
    }
}
