package com.iboxpay.cashbox.minisdk.callback;

import com.iboxpay.cashbox.minisdk.model.ErrorMsg;

/**
 * Stand-in for the iBoxPay cash-box SDK's authorisation callback (no registry serves the SDK).
 */
public interface IAuthCallback {
    void onAuthSuccess();

    void onAuthFail(ErrorMsg errorMsg);
}
