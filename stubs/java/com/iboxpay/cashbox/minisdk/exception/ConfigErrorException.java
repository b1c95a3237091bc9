package com.iboxpay.cashbox.minisdk.exception;

/**
 * Stand-in for the iBoxPay cash-box SDK's configuration error (no registry serves the SDK).
 */
public class ConfigErrorException extends Exception {
    public ConfigErrorException(String message) {
        super(message);
    }
}
