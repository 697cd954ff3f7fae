// Stand-in for the WeChat SDK image message object: the picture by local path.
package com.tencent.mm.sdk.openapi;

public class WXImageObject {
    /**
     * Only a file path is held here, while the WeChat SDK image object can also carry the
     * picture's bytes in imageData.
     */
    public String imagePath;
}
