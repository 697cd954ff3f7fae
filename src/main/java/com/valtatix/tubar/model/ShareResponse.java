package com.valtatix.tubar.model;

import com.valtatix.tubar.sdk.sina.model.SinaUser;

/** The signed-in account as the server returns it. */
public class ShareResponse {
    public String uid;

    public static ShareResponse fromSinaUser(SinaUser user) {
        ShareResponse r = new ShareResponse();
        r.uid = user.id;
        return r;
    }
}
