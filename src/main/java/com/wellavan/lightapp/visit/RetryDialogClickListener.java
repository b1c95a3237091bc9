/*
 * Listener for the retry dialog that the handler builds when loading visit forms fails. Button1
 * closes the dialog and uploads the unsynced records again for the selected visit line, customer
 * and visit, and button2 only closes it.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.visit.log.VisitHelper;

class RetryDialogClickListener implements ConfirmDialog.ButtonClickListener {

    /**
     * Holds the handler instead of the activity, and reaches every field it uses through
     * handler.activity.
     */
    final SeniorVisitProcessHandler handler;

    RetryDialogClickListener(SeniorVisitProcessHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1: {
                handler.activity.retryDialog.dismiss();
                // 重新获取拜访项
                VisitHelper.uploadUnsyncedRecords(handler.activity, handler.activity.requestContext, handler.activity.handler,
                        handler.activity.selectedVisitLine, handler.activity.customerId, handler.activity.visitId);
            }
            break;
            case R.id.button2: {
                handler.activity.retryDialog.dismiss();
            }
            break;
            default:
                break;
        }
    }
}
