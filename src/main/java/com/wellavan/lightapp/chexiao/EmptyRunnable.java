/*
 * Runnable that does nothing when run; it only keeps the location listener it was built with.
 */
package com.wellavan.lightapp.chexiao;

class EmptyRunnable implements Runnable {
    final CXXSSubmitActivity.LocateListener callback;

    EmptyRunnable(CXXSSubmitActivity.LocateListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
    }
}
