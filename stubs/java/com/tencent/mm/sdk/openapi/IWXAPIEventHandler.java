package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the old WeChat SDK's event handler (no registry serves this SDK).
 */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
