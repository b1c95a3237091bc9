package com.baidu.mapapi.navi;

/**
 * Stand-in for the Baidu map SDK's navigation exception (no registry serves the SDK): thrown when
 * no Baidu map app on the device can navigate.
 */
public class BaiduMapAppNotSupportNaviException extends Exception {
    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
