/*
 * Cancel button for ClockRecordFragment's explanation popup: closes it if it is showing, without
 * reading or submitting the entered text.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.view.View;

class PopupCancelListener implements View.OnClickListener {
    final ClockRecordFragment host;

    PopupCancelListener(ClockRecordFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (host.explainPopup != null && host.explainPopup.isShowing()) {
            host.explainPopup.dismiss();
        }
    }
}
