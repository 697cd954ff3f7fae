/*
 * Runs synchronously on the caller's thread. It checks the token, then writes the token, the
 * profile and the login flag to AccountStore and passes the token to the share manager. Finally it
 * tells the callback whether the account differs from the one stored before. The old account must
 * be read before the new profile is written, because loadAccount reads that same profile.
 */
package com.valtatix.tubar.manager.social;

import android.content.Context;
import android.text.TextUtils;

import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.callback.LoginCallback;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.model.SharePlatform;
import com.valtatix.tubar.model.Account;
import com.valtatix.tubar.sdk.sina.model.SinaShareInfo;

import org.json.JSONObject;

/**
 * Completes a sign-in through a share platform: stores the platform token and the account's
 * profile, marks the app logged in and reports success; an empty token is reported as error 1.
 */
public class PlatformLoginCompleter {
    private final Context context;
    private final SharePlatform platform;
    private final String token;
    private final String uid;
    private final SinaShareInfo info;
    private final LoginCallback callback;

    public PlatformLoginCompleter(Context context, SharePlatform platform, String token, String uid,
                       SinaShareInfo info, LoginCallback callback) {
        this.context = context;
        this.platform = platform;
        this.token = token;
        this.uid = uid;
        this.info = info;
        this.callback = callback;
    }

    public void complete() {
        if (TextUtils.isEmpty(token)) {
            if (callback != null) callback.onError(1);
            return;
        }
        try {
            AccountStore store = AccountStore.getInstance(context);
            // The profile's uid is the account's; the uid argument is only a fallback.
            String id = info != null && info.id != null ? info.id : uid;
            // Read before setProfile below overwrites the stored profile; read afterwards, it
            // would always compare the new uid with itself.
            Account old = store.loadAccount();
            // Example: a stored uid "a" and a new id "b" give true, and so does no stored account
            // or a logged-out state.
            boolean isNewUser = old == null || !TextUtils.equals(old.uid, id);
            // Without profile info, a minimal profile with only the id is stored, so AccountStore
            // can still derive the uid from it.
            JSONObject profile = info != null ? info.toJson() : new JSONObject().put("id", id);
            // The token stored in the profile is what AccountStore.getAccessToken later returns.
            profile.put("platform", platform.name()).put("token", token);
            store.setPlatformToken(token, platform);
            store.setProfile(profile);
            store.setLoginState(true);
            ManagerProvider.getShareManager(context).setToken(token);
            if (callback != null) callback.onSuccess(isNewUser);
        } catch (Exception e) {
            e.printStackTrace();
            // Errors from the store, the JSON calls or the callback's onSuccess all report error
            // 1.
            if (callback != null) callback.onError(1);
        }
    }
}
