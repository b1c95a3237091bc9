package com.tencent.bugly;

import android.content.Context;

/**
 * Stand-in for Bugly crash reporting (the served SDK only sends reports to Bugly's servers, which
 * nothing here may reach): init only records the app id; no report leaves the machine.
 */
public class Bugly {
    private static String appId;

    public static void init(Context context, String appId, boolean isDebug) {
        Bugly.appId = appId;
    }
}
