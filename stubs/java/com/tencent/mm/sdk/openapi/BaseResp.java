package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the old WeChat SDK's BaseResp (no registry serves this SDK): WeChat's answer.
 */
public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;
    public String transaction;
}
