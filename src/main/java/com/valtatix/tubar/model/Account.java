/*
 * Holds only the uid, and fromSinaUser copies it from a Sina user's id.
 */
package com.valtatix.tubar.model;

import com.valtatix.tubar.sdk.sina.model.SinaUser;

/** The signed-in account as the server returns it. */
public class Account {
    public String uid;

    /**
     * user must not be null.
     */
    public static Account fromSinaUser(SinaUser user) {
        Account r = new Account();
        r.uid = user.id;
        return r;
    }
}
