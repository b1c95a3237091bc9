/*
 * Reads the SIM subscriber id through TelephonyManager. A thrown exception and a null result both
 * become an empty string, so callers never receive null.
 */
package com.wellavan.base.login.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 设备信息
 */
public class DeviceUtil {

    /**
     * 读取SIM卡的IMSI，无卡或无权限时返回空串
     */
    public static String getImsi(Context context) {
        String imsi = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = tm.getSubscriberId();
        } catch (Exception e) {
            imsi = "";
        }
        return imsi == null ? "" : imsi;
    }
}
