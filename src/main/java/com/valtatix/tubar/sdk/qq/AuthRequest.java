/*
 * Plain value object: token and secret are public and can be overwritten, while uid is set once in
 * the constructor and read through getUid.
 */
package com.valtatix.tubar.sdk.qq;

/**
 * One QQ sign-in: the token (request token, then the access token once exchanged), its secret and
 * the account's uid.
 */
public class AuthRequest {
    public String token;
    public String secret;
    private final String uid;

    public AuthRequest(String token, String secret, String uid) {
        this.token = token;
        this.secret = secret;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
