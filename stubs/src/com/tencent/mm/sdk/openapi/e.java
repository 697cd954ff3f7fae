// Stand-in for the WeChat SDK "get message from WeChat" response (obfuscated name kept):
// c is the transaction it answers, d the message.
package com.tencent.mm.sdk.openapi;

public class e {
    public String c;
    public WXMediaMessage d;
}
