package com.iboxpay.cashbox.minisdk;

/**
 * Stand-in for the iBoxPay cash-box SDK's payment kinds (no registry serves the SDK).
 */
public enum PayType {
    TYPE_CARD
}
