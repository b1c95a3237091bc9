/*
 * Receives the cash box SDK's trade result and forwards it to the PayCallback carried in the
 * PrepayResponse. Both outcomes are written to the payment log first. When the response carries no
 * callback, only the log entry is made.
 */
package com.wellavan.lightapp.pay;

import com.iboxpay.cashbox.minisdk.callback.ITradingCallback;
import com.iboxpay.cashbox.minisdk.model.ErrorMsg;
import com.iboxpay.cashbox.minisdk.model.ParcelableMap;
import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.lightapp.pay.net.entity.PrepayResponse;

/**
 * Relays the cash box trade result to the prepay callback.
 */
class TradingResultCallback implements ITradingCallback {
	final PrepayHandler handler;
	final PrepayResponse response;

	TradingResultCallback(PrepayHandler handler, PrepayResponse response) {
		this.handler = handler;
		this.response = response;
	}

	@Override
	public void onTradeSuccess(ParcelableMap result) {
		LogWriter.logPay("盒子支付成功");
		// Success reports the order number from the prepay reply, not anything from the SDK's
		// result map.
		if (response.callback != null) {
			response.callback.onPaySuccess(response.orderNo);
		}
	}

	@Override
	public void onTradeFail(ErrorMsg errorMsg) {
		LogWriter.logPay("盒子支付失败：" + errorMsg.getErrorMsg());
		if (response.callback != null) {
			// The SDK's error text is both logged and passed to the callback.
			response.callback.onPayFail(errorMsg.getErrorMsg());
		}
	}
}
