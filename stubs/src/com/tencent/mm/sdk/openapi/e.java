// Stand-in for the WeChat SDK "get message from WeChat" response (obfuscated name kept):
// c_3 is the transaction it answers, d the message.
package com.tencent.mm.sdk.openapi;

public class e {
    public String c_3;
    public WXMediaMessage d;
}
