/*
 * Polls the scroll position: while getScrollY differs from the last recorded value, the handler
 * re-posts itself after 5 ms and stops once it settles. The listener receives every position,
 * including the final one.
 */
package com.wellavan.lightapp.kehu.view;

import android.os.Handler;
import android.os.Message;

class FloatScrollHandler extends Handler {
    final FloatScrollView owner;

    FloatScrollHandler(FloatScrollView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        int y = owner.getScrollY();
        if (owner.lastScrollY != y) {
            owner.lastScrollY = y;
            owner.scrollHandler.sendMessageDelayed(owner.scrollHandler.obtainMessage(), 5);
        }

        if (null != owner.scrollListener) {
            owner.scrollListener.onScroll(y);
        }
    }
}
