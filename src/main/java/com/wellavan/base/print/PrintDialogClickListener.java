/*
 * Button handler for PrintSettingActivity's confirm dialog, which PrintConnectionCallback shows
 * after a disconnect or error. It cancels the print helper's current work, shows the scanning
 * indicator again and closes the dialog.
 */
package com.wellavan.base.print;

import android.view.View;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.compons.view.ConfirmDialog;

// 点击打印弹出框
class PrintDialogClickListener implements ConfirmDialog.ButtonClickListener {

    final PrintSettingActivity activity;

    PrintDialogClickListener(PrintSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ExmobiApp.printHelper.cancel();
        activity.scanningView.setVisibility(View.VISIBLE);
        activity.confirmDialog.dismiss();
    }
}
