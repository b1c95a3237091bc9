/*
 * Invalidates the activity window's decor view to force a full redraw; the watcher's context must
 * be an Activity, or the cast throws.
 */
package com.wellavan.lightapp.kehu.view;

import android.app.Activity;

class SelectInvalidateRunnable implements Runnable {
    final SelectSearchTextWatcher owner;

    SelectInvalidateRunnable(SelectSearchTextWatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((Activity) owner.context).getWindow()
                .getDecorView().invalidate();
    }
}
