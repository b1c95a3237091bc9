/*
 * When the attached popup closes, saves false under "showCustomerNearByGuide" through AppHelper,
 * so later reads of that flag return false.
 */
package com.wellavan.lightapp.kehu;

import android.widget.PopupWindow;

import com.welmerex.gaea.client.printer.AppHelper;

class DismissGuideListener implements PopupWindow.OnDismissListener {
    final CMCustomerNearByActivity activity;

    DismissGuideListener(CMCustomerNearByActivity acty) {
        activity = acty;
    }

    @Override
    public void onDismiss() {
        AppHelper.saveBoolean(activity, "showCustomerNearByGuide", false);
    }
}
