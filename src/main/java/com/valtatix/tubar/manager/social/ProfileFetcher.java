/*
 * Runs synchronously on the caller's thread. It picks the platform that has a live session,
 * fetches that platform's share info, adds the platform name and token, and stores the result as
 * the profile. It leaves the login flag and the platform token untouched. Its onSuccess always
 * reports false for a new user.
 */
package com.valtatix.tubar.manager.social;

import android.content.Context;

import com.valtatix.tubar.manager.callback.LoginCallback;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.model.SharePlatform;
import com.valtatix.tubar.sdk.qq.AuthHelper;
import com.valtatix.tubar.sdk.qq.AuthManager;
import com.valtatix.tubar.sdk.qq.AuthRequest;
import com.valtatix.tubar.sdk.sina.SinaApi;
import com.valtatix.tubar.sdk.sina.model.SinaShareInfo;

import org.json.JSONObject;

/**
 * Refreshes the stored profile from the platform the user is signed in with (Sina first, then QQ).
 * Reports onSuccess(false) when stored, onCancel() when none is signed in, onError(1) when the fetch fails.
 */
public class ProfileFetcher {
    private final Context context;
    private final LoginCallback callback;

    public ProfileFetcher(Context context, LoginCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void fetch() {
        try {
            SinaApi sina = SinaApi.getInstance(context);
            AuthRequest qq = AuthManager.getInstance(context).getCurrent();
            SinaShareInfo info;
            SharePlatform platform;
            String token;
            // A Sina access token wins even when a QQ session is also present.
            if (sina.accessToken != null) {
                info = sina.fetchShareInfo("");
                platform = SharePlatform.SINA_WEIBO;
                token = sina.accessToken;
            } else if (qq != null) {
                info = new AuthHelper(context).fetchShareInfo(qq);
                platform = SharePlatform.QQ_WEIBO;
                token = qq.token;
            } else {
                if (callback != null) callback.onCancel();
                return;
            }
            // A null info throws here and is reported as error 1.
            JSONObject profile = info.toJson().put("platform", platform.name()).put("token", token);
            // Replaces the whole stored profile, which also updates the account uid that
            // AccountStore derives from it.
            AccountStore.getInstance(context).setProfile(profile);
            if (callback != null) callback.onSuccess(false);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) callback.onError(1);
        }
    }
}
