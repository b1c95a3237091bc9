/*
 * Delayed step that completes an animated dismissal: it hides the popup content view, then calls
 * dismissNow so the animating dismiss override is not run again.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

class PopupDismissTask implements Runnable {
    final MyListPopupWindow popup;

    PopupDismissTask(MyListPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.myListActy.popupContentView
                .setVisibility(View.GONE);
        popup.dismissNow();
    }
}
