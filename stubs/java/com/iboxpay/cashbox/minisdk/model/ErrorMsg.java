package com.iboxpay.cashbox.minisdk.model;

/**
 * Stand-in for the iBoxPay cash-box SDK's error message (no registry serves the SDK).
 */
public class ErrorMsg {
    private final String errorMsg;

    public ErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
