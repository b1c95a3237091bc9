/*
 * Posted 100 ms after the slide-in ends, to make sure the panel is visible.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

class ShowRunnable implements Runnable {
    final CustomerFilterPopup2 owner;

    ShowRunnable(CustomerFilterPopup2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.rootLayout.setVisibility(View.VISIBLE);

    }
}
