/*
 * Base for parsed results: resultCode carries RequestExecutor's failure codes 1001 to 1005, next
 * to the retry flag.
 */
package com.wellavan.base.login.request;

import com.wellavan.compons.settings.Setting;

/**
 * 请求结果
 */
public class RequestResult extends Setting {
    protected boolean success;//通信异常时为true，需解析域名后重试
    public int resultCode;

    public RequestResult(int code) {
        super(code);

        success = false;
    }
}
