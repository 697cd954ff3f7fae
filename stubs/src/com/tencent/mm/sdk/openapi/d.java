// Stand-in for the WeChat SDK "get message from WeChat" request (obfuscated name kept), read from
// the extras WeChat starts the entry screen with; a is the transaction.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class d {
    public String a;

    public d(Bundle bundle) {
        if (bundle != null) a = bundle.getString("_wxapi_basereq_transaction");
    }
}
