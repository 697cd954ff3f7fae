// Stand-in for the WeChat SDK media message: a media object plus a thumbnail.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    /**
     * Typed as Object here, while the WeChat SDK declares it as its IMediaObject interface, and
     * the SDK message also has title and description fields.
     */
    public Object mediaObject;
    public byte[] thumbData;
}
