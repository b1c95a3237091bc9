/*
 * Request whose kind is only the integer code passed to ResultHolder.
 */
package com.wellavan.lightwork.directory.net;

import com.wellavan.compons.settings.ResultHolder;

/**
 * Http网络请求
 */
public class Request2 extends ResultHolder {

    public Request2(int code) {
        super(code);
    }

}
