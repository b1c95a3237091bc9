/*
 * Request type built from an int code; RequestExecutor branches on its getCode().
 */
package com.wellavan.base.login.request;

import com.wellavan.compons.settings.ResultHolder;

/**
 * 请求实体
 */
public class TypedRequest extends ResultHolder {
    public TypedRequest(int code) {
        super(code);
    }
}
