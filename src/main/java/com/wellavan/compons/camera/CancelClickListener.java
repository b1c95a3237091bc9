/*
 * Closes the save-image popup opened by PhotoLongClickListener without saving anything; the stored
 * listener is kept, but a click only dismisses the window.
 */
package com.wellavan.compons.camera;

import android.view.View;
import android.widget.PopupWindow;

class CancelClickListener implements View.OnClickListener {
    final PhotoLongClickListener listener;
    final PopupWindow window;

    CancelClickListener(PhotoLongClickListener listener, PopupWindow window) {
        this.listener = listener;
        this.window = window;
    }
    @Override
    public void onClick(View view) {
        window.dismiss();
    }
}
