/*
 * Button listener for the confirm dialog shown on the pay code screen after a payment failure.
 */
package com.wellavan.lightapp.pay;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class PayFailureDialogListener implements ConfirmDialog.ButtonClickListener {

    final PayCodeActivity activity;

    PayFailureDialogListener(PayCodeActivity payCodeActivity){
        this.activity = payCodeActivity;
    }

    @Override
    public void onClick(View view) {
        // Only button1 acts, finishing the pay code activity with the "pay_failure" result; any
        // other button id falls to default and does nothing here.
        switch (view.getId()) {
            case R.id.button1:
                activity.finishWithResult("pay_failure");
                break;
            default:
                break;
        }
    }
}
