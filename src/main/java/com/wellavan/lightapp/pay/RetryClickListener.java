/*
 * Retry handler on the pay code screen: with a blank order number it starts the prepay again,
 * otherwise it reloads the pay code for the existing order.
 */
package com.wellavan.lightapp.pay;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;

class RetryClickListener implements View.OnClickListener {

    final PayCodeActivity activity;

    RetryClickListener(PayCodeActivity payCodeActivity) {
        this.activity = payCodeActivity;
    }

    @Override
    public void onClick(View view) {
        if(CommonUtils.isBlank(activity.orderNo)){
            activity.prepay();
        }else{
            activity.loadPayCode(activity.orderNo);
        }
    }
}
