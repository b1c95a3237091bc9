package com.iboxpay.cashbox.minisdk;

/**
 * Stand-in for the iBoxPay cash-box SDK's signature kinds (no registry serves the SDK).
 */
public enum SignType {
    TYPE_MD5
}
