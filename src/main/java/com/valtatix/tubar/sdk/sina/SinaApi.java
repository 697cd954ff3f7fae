/*
 * Singleton that owns the Sina Weibo sign-in: the constructor reloads token, secret and uid from
 * preferences so a sign-in survives restarts, authorize replaces them, and logout removes them.
 * accessToken and request are public mirrors of the stored keys and must change together with
 * them. Every profile, follow and post call reads accessToken, so these calls need a completed
 * authorize or a restored sign-in first. Ad-image paths share the same preferences file under an
 * "ad_" prefix.
 */
package com.valtatix.tubar.sdk.sina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valtatix.stub.signin.SignInService;
import com.valtatix.tubar.manager.callback.ResultCallback;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.model.SharePlatform;
import com.valtatix.tubar.sdk.qq.AuthRequest;
import com.valtatix.tubar.sdk.sina.model.SinaShareInfo;
import com.valtatix.tubar.sdk.sina.model.SinaUser;

import java.io.IOException;
import java.util.HashMap;

/**
 * Sina Weibo access for the app. The sign-in (token, secret, uid) and the saved ad-image paths are
 * kept in the "SP_SINA" preferences, which logout clears.
 */
public class SinaApi {
    private static SinaApi instance;
    private final Context context;
    private final SharedPreferences prefs;
    public String accessToken;
    /** The current sign-in, or null. */
    public AuthRequest request;

    private SinaApi(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("SP_SINA", Context.MODE_PRIVATE);
        // Only the token decides whether a saved sign-in is restored; without it, request stays
        // null even if the other keys remain.
        accessToken = prefs.getString("token", null);
        if (accessToken != null) {
            request = new AuthRequest(accessToken, prefs.getString("secret", null), prefs.getString("uid", null));
        }
    }

    public static synchronized SinaApi getInstance(Context context) {
        // Keeping the application context means the singleton never holds on to an activity; a
        // different application context replaces the instance.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new SinaApi(app);
        }
        return instance;
    }

    /**
     * Signs in: onData with the token values on success, onComplete when the user cancels, onError
     * otherwise. The token is kept here and handed to AccountStore as the Sina platform token.
     */
    public void authorize(Activity activity, ResultCallback callback) {
        String[] signIn;
        try {
            signIn = SignInService.authorize("sina");
        } catch (IOException e) {
            // A failed sign-in call reports its message with error code 1 and an empty detail
            // string, and nothing is stored.
            callback.onError(e.getMessage(), 1, "");
            return;
        }
        // A null answer is treated as the user cancelling: onComplete is called, no data is
        // passed, and the stored sign-in is unchanged.
        if (signIn == null) {
            callback.onComplete();
            return;
        }
        // The answer is read by position as token, secret and uid.
        String token = signIn[0], secret = signIn[1], uid = signIn[2];
        prefs.edit().putString("token", token).putString("secret", secret).putString("uid", uid).commit();
        accessToken = token;
        request = new AuthRequest(token, secret, uid);
        AccountStore.getInstance(context).setPlatformToken(token, SharePlatform.SINA_WEIBO);
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("access_token", token);
        values.put("uid", uid);
        // The callback gets only access_token and uid, not the secret.
        callback.onData(values);
    }

    /** Binding for sharing is the same sign-in. */
    public void bind(Activity activity, ResultCallback callback) {
        authorize(activity, callback);
    }

    /** Hands the result of the sign-in screen to the sign-in service (it answers authorize at once). */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SignInService.record("sina", "ssoResult", String.valueOf(requestCode), String.valueOf(resultCode));
    }

    public void logout(String uid) {
        SignInService.record("sina", "logout", uid);
        // Only the three sign-in keys are removed; ad-image paths saved under "ad_" keys stay.
        prefs.edit().remove("token").remove("secret").remove("uid").commit();
        accessToken = null;
        request = null;
    }

    /** Profile of uid; "" means the signed-in account. */
    public SinaShareInfo fetchShareInfo(String uid) throws IOException {
        // Unlike fetchUser, a missing profile raises IOException here, so callers get a result or
        // a failure, never null.
        HashMap<String, String> p = SignInService.profile("sina", accessToken, uid);
        if (p == null) {
            throw new IOException("no such user: " + uid);
        }
        return new SinaShareInfo(p);
    }

    /** The user with this id, or null. */
    public SinaUser fetchUser(String id) throws IOException {
        HashMap<String, String> p = SignInService.profile("sina", accessToken, id);
        return p == null ? null : new SinaUser(p);
    }

    /** Follows the given account. */
    public void follow(String account) {
        SignInService.post("sina", accessToken, "follow", account);
    }

    /** Posts a weibo, with a picture when imageUrl is given; returns its id, or null on failure. */
    public String postWeibo(String message, String imageUrl) {
        // The action sent depends on imageUrl: "update" for text only and "uploadUrl" to attach
        // the picture at that URL; imageUrl is passed either way and is null in the text case.
        return SignInService.post("sina", accessToken, imageUrl == null ? "update" : "uploadUrl", message, imageUrl);
    }

    /** Short link to the shared item. */
    public String getShareLink(String shareId) {
        return SignInService.link(shareId);
    }

    public void saveAdImage(String key, String path) {
        // The "ad_" prefix keeps ad keys apart from token, secret and uid, so an ad key named
        // "token" can't overwrite the sign-in.
        prefs.edit().putString("ad_" + key, path).commit();
    }

    /** The ad-image path saved under key, or null. */
    public String checkCache(String key) {
        return prefs.getString("ad_" + key, null);
    }
}
