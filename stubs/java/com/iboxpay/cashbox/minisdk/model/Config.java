package com.iboxpay.cashbox.minisdk.model;

/**
 * Stand-in for the iBoxPay cash-box SDK's app configuration (no registry serves the SDK). The
 * app keeps its current configuration in the static field.
 */
public class Config {
    public static Config config;

    private final String appCode;
    private final PrintPreference printPreference;
    private String iboxMchtNo;

    public Config(String appCode, PrintPreference printPreference) {
        this.appCode = appCode;
        this.printPreference = printPreference;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setIboxMchtNo(String iboxMchtNo) {
        this.iboxMchtNo = iboxMchtNo;
    }
}
