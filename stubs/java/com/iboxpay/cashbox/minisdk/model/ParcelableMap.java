package com.iboxpay.cashbox.minisdk.model;

import java.util.HashMap;

/**
 * Stand-in for the iBoxPay cash-box SDK's extra-parameter map (no registry serves the SDK).
 */
public class ParcelableMap extends HashMap<String, String> {
}
