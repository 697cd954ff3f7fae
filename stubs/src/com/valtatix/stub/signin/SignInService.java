// Stand-in for the outside sign-in and share services (Sina Weibo, Tencent QQ Weibo / Qzone, WeChat).
// It answers as one signed-in test account and records what was shared. authorize succeeds with that
// account's token/uid unless a test sets the answer to CANCEL or FAIL (TOKEN_REFUSED signs in but refuses
// the token exchange); share/post calls are recorded in a list a test can read.
package com.valtatix.stub.signin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * All state is static and shared across callers. Every call is appended to records before any
 * check, so cancelled, failed and refused calls are logged too. reset restores answer and
 * wechatInstalled and empties records, but it leaves nextId counting, so post ids keep rising
 * across tests. profile treats a null uid like "" and returns the test account.
 */
public final class SignInService {
    public static final int OK = 0, CANCEL = 1, FAIL = 2, TOKEN_REFUSED = 3;
    public static final String UID = "1000001", TOKEN = "test-access-token", SECRET = "test-token-secret";
    public static final String NAME = "Test Account";

    /** Test hooks: how authorize and token calls answer, and whether the WeChat app is there. */
    public static volatile int answer = OK;
    public static volatile boolean wechatInstalled = true;
    /** Every call made: {service, action, then the call's texts}. */
    public static final List<String[]> records = Collections.synchronizedList(new ArrayList<String[]>());

    private static int nextId = 1;

    private SignInService() {
    }

    public static void reset() {
        answer = OK;
        wechatInstalled = true;
        records.clear();
    }

    /** Signs in: {token, secret, uid} of the test account, null when cancelled, IOException on FAIL. */
    public static String[] authorize(String service) throws IOException {
        records.add(new String[] {service, "authorize"});
        if (answer == CANCEL) return null;
        if (answer == FAIL) throw new IOException(service + ": sign-in failed");
        return new String[] {TOKEN, SECRET, UID};
    }

    /** Exchanges an authorized request token for the access token. */
    public static String accessToken(String service, String requestToken) throws IOException {
        records.add(new String[] {service, "accessToken", requestToken});
        if (answer == FAIL || answer == TOKEN_REFUSED || !TOKEN.equals(requestToken)) throw new IOException(service + ": token refused");
        return TOKEN;
    }

    /** Profile of the account: "" or the test uid gives the test account, other uids none (null). */
    public static HashMap<String, String> profile(String service, String token, String uid) throws IOException {
        records.add(new String[] {service, "profile", uid});
        if (!TOKEN.equals(token)) throw new IOException(service + ": not signed in");
        if (uid != null && uid.length() > 0 && !UID.equals(uid)) return null;
        HashMap<String, String> p = new HashMap<String, String>();
        p.put("id", UID);
        p.put("name", NAME);
        // the avatar is a picture the stand-in server serves for the account's uid
        p.put("avatar", System.getProperty("tubar.api.base", "http://127.0.0.1:8765") + "/img/" + UID + ".png");
        p.put("gender", "m");
        return p;
    }

    /** A share, post or follow; returns the new post id, or null when the token is not the account's. */
    public static String post(String service, String token, String action, String... texts) {
        String[] r = new String[texts.length + 2];
        r[0] = service;
        r[1] = action;
        System.arraycopy(texts, 0, r, 2, texts.length);
        records.add(r);
        if (!TOKEN.equals(token)) return null;
        synchronized (SignInService.class) {
            return String.valueOf(nextId++);
        }
    }

    /** Short link for a shared item. */
    public static String link(String shareId) {
        return "http://share.example/s/" + shareId;
    }

    /** Records a call that needs no answer (logout, WeChat message). */
    public static void record(String... fields) {
        records.add(fields);
    }
}
