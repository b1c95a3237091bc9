/*
 * Sets the filter panel's rootLayout visible again once show() has waited past the slide-in
 * animation.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

class FilterShowRunnable implements Runnable {
    final CustomerFilterPopup filter;

    FilterShowRunnable(CustomerFilterPopup filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.rootLayout.setVisibility(View.VISIBLE);
    }
}
