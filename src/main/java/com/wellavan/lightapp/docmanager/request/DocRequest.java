/*
 * Request holder that passes its command type straight to ResultHolder.
 */
package com.wellavan.lightapp.docmanager.request;

import com.wellavan.compons.settings.ResultHolder;

/**
 * 文档请求数据类
 */
public class DocRequest extends ResultHolder {

    public DocRequest(int cmdType) {
        super(cmdType);
    }
}
