/*
 * Main-thread handler for the pre-order response from PrepayTask, deciding the next step. A
 * network failure or a resultCode other than "1" ends in onPayFail, and success in mode 1000
 * reports onPaySuccess with the order number. Any other mode starts a card trade in the cashbox
 * SDK, whose result goes to TradingResultCallback. Each branch logs whether the callback is
 * present and skips it when null.
 */
package com.wellavan.lightapp.pay;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.printer.LogWriter;
import com.iboxpay.cashbox.minisdk.CashboxProxy;
import com.iboxpay.cashbox.minisdk.PayType;
import com.iboxpay.cashbox.minisdk.SignType;
import com.iboxpay.cashbox.minisdk.exception.ConfigErrorException;
import com.iboxpay.cashbox.minisdk.model.ParcelableMap;
import com.wellavan.lightapp.pay.net.entity.PrepayResponse;

class PrepayHandler extends Handler {

    final PayManager manager;

    PrepayHandler(PayManager payManager) {
        this.manager = payManager;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a PrepayResponse, since it is cast and isOk is called on it without
        // checks.
        final PrepayResponse response = (PrepayResponse) msg.obj;
        if (response.isOk()) { // 网络请求成功
            if ("1".equals(response.resultCode)){ // 业务请求成功
                if (response.payMode != 1000) { // 盒子支付
                    try {
                        // Order details from the response are sent to the SDK together with the
                        // signed trade arguments.
                        ParcelableMap m = new ParcelableMap();
                        m.put("transactionId", response.transactionId);
                        m.put("orderNo", response.orderNo);
                        m.put("orderTime", response.orderTime);
                        m.put("callbackUrl", response.callbackUrl);
                        m.put("resv", response.resv);
                        // Card payment is always used here, whatever the response holds.
                        PayType payType = PayType.TYPE_CARD;
                        // The amount is passed as the cents string, e.g. 1250 for 12.50, with MD5
                        // as sign type and the server's sign.
                        CashboxProxy.getInstance(manager.context).startTrading(payType,
                                response.amount+"", response.orderNo, response.transactionId,
                                SignType.TYPE_MD5, response.sign, m, new TradingResultCallback(this, response));
                    } catch (ConfigErrorException e) {
                        // A config error ends the attempt through onPayFail with the exception
                        // message.
                        e.printStackTrace();
                        if (response.callback != null) {
                            LogWriter.logPay("盒子支付失败，回调");
                            response.callback.onPayFail(e.getMessage());
                        } else {
                            LogWriter.logPay("盒子支付失败，回调为null");
                        }
                    }
                } else { // 现金支付
                    // In cash mode no device trade is needed, so a successful pre-order is already
                    // the final success.
                    if (response.callback != null) {
                        LogWriter.logPay("现金支付成功，回调");
                        response.callback.onPaySuccess(response.orderNo);
                    } else {
                        LogWriter.logPay("现金支付成功，回调为null");
                    }
                }
            } else { // 业务请求失败
                if (response.callback != null) {
                    LogWriter.logPay("预下单失败，回调");
                    response.callback.onPayFail(response.message);
                } else {
                    LogWriter.logPay("预下单失败，回调为null");
                }
            }
        } else { // 网络请求失败
            if (response.callback != null) {
                LogWriter.logPay("预下单失败，回调");
                // Network failure uses a fixed retry message in place of response.message.
                response.callback.onPayFail("网络连接失败，请重试！");
            } else {
                LogWriter.logPay("预下单失败，回调为null");
            }
        }
    }
}
