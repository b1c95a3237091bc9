/*
 * Receives the cashbox SDK's authorization result for PayManager and relays it to the optional
 * status listener.
 */
package com.wellavan.lightapp.pay;

import android.util.Log;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.LogWriter;
import com.iboxpay.cashbox.minisdk.callback.IAuthCallback;
import com.iboxpay.cashbox.minisdk.model.ErrorMsg;

import java.util.UUID;

class TokenAuthCallback implements IAuthCallback{

    final PayManager manager;
    final PayManager.PayStatusListener listener;

    TokenAuthCallback(PayManager manager,PayManager.PayStatusListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onAuthFail(ErrorMsg errorMsg) {
        LogWriter.logPay("授权认证失败，认证失败的原因"+errorMsg.getErrorMsg());
        // Failure leaves the token and timestamp unchanged, so the next ensureAuthorized tries to
        // authorize again.
        if (listener!=null){
            listener.onError(errorMsg.getErrorMsg());
        }
        LogWriter.logPay("授权认证失败，认证失败的原因==="+errorMsg.getErrorMsg());
    }

    @Override
    public void onAuthSuccess() {
        LogWriter.logPay("获取token成功");
        // The token is a random UUID made locally, not a value from the SDK; it only marks that
        // authorization succeeded in this process.
        manager.token = UUID.randomUUID().toString();
        // Saving the time starts the 12-hour reuse window that isTokenValid checks; token and time
        // are both set before the listener hears of success.
        AppHelper.saveLong(manager.context, "last_token_get_time",
                System.currentTimeMillis());
        Log.e("pay_tag","token=="+manager.token);
        LogWriter.logPay("token=="+manager.token);
        // For PayStatusCallback, this success leads on to creating the pre-order.
        if (listener!=null){
            listener.onSuccess();
        }
        LogWriter.logPay("token===="+manager.token);
    }
}
