/*
 * Singleton that persists one QQ sign-in as three preference keys, token, secret and uid, and
 * rebuilds an AuthRequest from them on demand. getInstance binds it to the application context and
 * creates a new one only when that context changes. save writes the keys with commit, so they are
 * on disk when it returns, and then forwards the token to AccountStore; getCurrent and
 * getAccessToken read back the same "token" key.
 */
package com.valtatix.tubar.sdk.qq;

import android.content.Context;
import android.content.SharedPreferences;

import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.model.SharePlatform;

/**
 * Keeps the current QQ sign-in in the "SP_QQ" preferences. Saving also hands the token to
 * AccountStore as the QQ platform token, which both QQ share targets use.
 */
public class AuthManager {
    private static AuthManager instance;
    private final Context context;
    private final SharedPreferences prefs;

    private AuthManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("SP_QQ", Context.MODE_PRIVATE);
    }

    public static synchronized AuthManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new AuthManager(app);
        }
        return instance;
    }

    /** Stores the request; null clears the stored sign-in. */
    public void save(AuthRequest request) {
        if (request == null) {
            // Clearing the whole file drops all three keys at once; AccountStore is left untouched
            // in this case.
            prefs.edit().clear().commit();
            return;
        }
        prefs.edit().putString("token", request.token).putString("secret", request.secret)
                .putString("uid", request.getUid()).commit();
        AccountStore.getInstance(context).setPlatformToken(request.token, SharePlatform.QQ_WEIBO);
    }

    /** The stored request, or null when nobody is signed in. */
    public AuthRequest getCurrent() {
        String token = prefs.getString("token", null);
        // Only the token decides whether a sign-in exists; secret and uid may still be null.
        if (token == null) {
            return null;
        }
        return new AuthRequest(token, prefs.getString("secret", null), prefs.getString("uid", null));
    }

    public String getAccessToken() {
        return prefs.getString("token", null);
    }
}
