/*
 * Base result for directory HTTP calls, adding a numeric outcome code and a network-error flag.
 */
package com.wellavan.lightwork.directory.net;

import com.wellavan.compons.settings.Setting;

/**
 * Http 网络通讯返回值
 */
public class Response2 extends Setting {
    /**
     * Stays 0 unless RequestHelper sets 1001, 1002, 1004 or 1005.
     */
    public int resultCode = 0;// 通信结果
    protected boolean ready = true;
    protected boolean networkError = false; // 是否是网络异常，异常情况可以考虑重试方案

    public Response2(int code) {
        super(code);
    }


}
