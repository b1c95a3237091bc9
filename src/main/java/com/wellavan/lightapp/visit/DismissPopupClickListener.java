/*
 * Closes the activity's remark popup when clicked, and does nothing if the popup was never created
 * or is already hidden.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {

    final SeniorVisitProcessSelectActivity activity;

    DismissPopupClickListener(SeniorVisitProcessSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.remarkPopup != null && activity.remarkPopup.isShowing()) {
            activity.remarkPopup.dismiss();
        }
    }
}
