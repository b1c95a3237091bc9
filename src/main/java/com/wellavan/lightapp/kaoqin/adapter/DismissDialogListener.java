/*
 * Dismisses the record adapter's popup window when the view is tapped.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.view.View;

class DismissDialogListener implements android.view.View.OnClickListener {
    final PunchRecordAdapter host;
    DismissDialogListener(PunchRecordAdapter host){
        this.host = host;
    }
    @Override
    public void onClick(View v) {
        // Checking for null and for a visible popup first makes repeat taps, or taps before any
        // popup exists, do nothing.
        if (host.popupWindow != null && host.popupWindow.isShowing()) {
            host.popupWindow.dismiss();
        }
    }
}
