package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the old WeChat SDK's WXMediaMessage (no registry serves this SDK).
 */
public class WXMediaMessage {
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;
}
