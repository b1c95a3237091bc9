/*
 * Injects a synthetic tap into the app through Instrumentation. ProductSearchTapStarter runs it on
 * a worker thread.
 */
package com.wellavan.lightapp.product;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;

class ProductSearchTapInjector implements Runnable {
    final  ProductSearchTapStarter starter;

    ProductSearchTapInjector(ProductSearchTapStarter starter) {
        this.starter = starter;
    }

    // Simulates a tap (down then up) at a fixed screen position
    @Override
    public void run() {
        // sendPointerSync may not be called from the main application thread, which is why this
        // runs on its own thread. Action 0 is ACTION_DOWN and action 1 is ACTION_UP, both at the
        // same point.
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 0, 200F, 150F, 0));
        instrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 1, 200F, 150F, 0));
    }
}
