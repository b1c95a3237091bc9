/*
 * Runs once the slide-out has finished: it hides the panel, closes the window for real, then tells
 * the submit listener it was dismissed.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

class HideRunnable implements Runnable {
    @Override
    public void run() {
        popup.outer.rootLayout.setVisibility(View.GONE);

        popup.dismissDirectly();
        if (popup.outer.submitListener != null) {
            popup.outer.submitListener.onDismissed();
        }
    }

    final CustomerFilterPopup2.FilterPopupWindow popup;

    HideRunnable(CustomerFilterPopup2.FilterPopupWindow popup) {
        this.popup = popup;
    }
}
