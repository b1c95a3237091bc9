package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the Baidu map SDK's navigation launcher (no registry serves the SDK): hands the
 * route to an installed Baidu map app through its "baidumap://" URI; without such an app it throws
 * BaiduMapAppNotSupportNaviException.
 */
public class BaiduMapNavigation {
    private static boolean supportWebNavi = true;

    public static void setSupportWebNavi(boolean support) {
        supportWebNavi = support;
    }

    public static void openBaiduMapNavi(NaviParaOption para, Context context) throws BaiduMapAppNotSupportNaviException {
        if (para == null || para.startPoint == null || para.endPoint == null) {
            throw new IllegalArgumentException("start and end points are required");
        }
        Uri uri = Uri.parse("baidumap://map/direction?origin=latlng:" + para.startPoint.latitude + ","
                + para.startPoint.longitude + "|name:" + nonNull(para.startName) + "&destination=latlng:"
                + para.endPoint.latitude + "," + para.endPoint.longitude + "|name:" + nonNull(para.endName)
                + "&mode=driving");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Without a Baidu map app this stub always throws, because supportWebNavi is never read;
        // the SDK, with web navigation switched on, opens the route in a browser instead.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new BaiduMapAppNotSupportNaviException("未安装百度地图客户端，无法导航");
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
