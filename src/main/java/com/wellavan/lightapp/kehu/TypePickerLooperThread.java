/*
 * Runs loadData() on its own thread after Looper.prepare() gives that thread a Looper, which a
 * Handler created there needs.
 */
package com.wellavan.lightapp.kehu;

import android.os.Looper;

class TypePickerLooperThread extends Thread {
    final CMCustomerTypePickerActivity activity;

    TypePickerLooperThread(CMCustomerTypePickerActivity acty) {
        activity = acty;
    }

    @Override
    public void run() {
        Looper.prepare();

        activity.loadData();
    }
}
