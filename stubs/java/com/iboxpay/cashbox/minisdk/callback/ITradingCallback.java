package com.iboxpay.cashbox.minisdk.callback;

import com.iboxpay.cashbox.minisdk.model.ErrorMsg;
import com.iboxpay.cashbox.minisdk.model.ParcelableMap;

/**
 * Stand-in for the iBoxPay cash-box SDK's trade result callback (no registry serves the SDK).
 */
public interface ITradingCallback {
    void onTradeSuccess(ParcelableMap result);

    void onTradeFail(ErrorMsg errorMsg);
}
