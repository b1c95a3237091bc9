/*
 * Reacts to the result of a request made from the sale detail activity. On success it asks
 * PriceUtils for product info on the record's code and passes a ReloadCallback to carry the chain
 * on. On failure it shows the message as a toast, and on finish it dismisses the progress dialog.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.InputStateListener;

class CancelCallback implements InputStateListener {

    final CXRecordsDetailXSActy activity;

    CancelCallback(CXRecordsDetailXSActy mActivity) {
        activity = mActivity;
    }

    @Override
    public void onFinish() {
        activity.dismissProgressDialog();
    }

    @Override
    public void onSuccess(String s) {
        PriceUtils.requestProductInfo(activity.mContext, "", activity.record.code, new ReloadCallback(this));
    }

    @Override
    public void onFailure(String s) {
        activity.showToast(s);
    }
}
