/*
 * Checks the amount typed in the input dialog and, when it is nonzero, closes the popup and hands
 * the amount and remark to the dialog's callback.
 */
package com.wellavan.lightapp.pay;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.view.CustomerToast;

class ConfirmClickListener implements View.OnClickListener {

    final PayInputDialog dialog;

    ConfirmClickListener(PayInputDialog payInputDialog) {
        this.dialog = payInputDialog;
    }

    @Override
    public void onClick(View view) {
        // The text is parsed with a 0.0 default, and a result equal to 0.0 shows a toast and
        // leaves the popup open.
        if (CommonUtils.parseDoubleOr(dialog.amountEdit.getText().toString(), 0.0) == 0.0) {
            CustomerToast.showToast(dialog.context, "支付金额必须大于0！");
        } else {
            dialog.popupWindow.dismiss();
            if (dialog.callback!=null){
                // PayInput is an inner class, so it is created through the dialog instance; the
                // amount is parsed again from the same text.
                PayInputDialog.PayInput payinput = dialog.new PayInput();
                payinput.amount = CommonUtils.parseDoubleOr(dialog.amountEdit.getText().toString(), 0.0);
                payinput.remark = dialog.remarkEdit.getText().toString();
                dialog.callback.onConfirm(payinput);
            }
        }
    }
}
