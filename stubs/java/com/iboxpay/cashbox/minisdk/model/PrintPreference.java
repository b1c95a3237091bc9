package com.iboxpay.cashbox.minisdk.model;

/**
 * Stand-in for the iBoxPay cash-box SDK's receipt print preference (no registry serves the SDK).
 */
public class PrintPreference {
}
