/*
 * Dismisses, when run, the popupWindow held by the popup of the HideAnimationRunnable passed in.
 */
package com.wellavan.lightapp.product;

class DismissDialogRunnable implements Runnable {
    final HideAnimationRunnable activity;

    DismissDialogRunnable(HideAnimationRunnable dialog) {
        this.activity = dialog;
    }

    @Override
    public void run() {
        activity.popup.popupWindow.dismiss();
    }
}
