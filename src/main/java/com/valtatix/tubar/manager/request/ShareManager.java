/*
 * Manages the signed-in account and social platform bindings. Sina and QQ login and authorization
 * go through their helper classes or through dedicated threads, while the account data itself is
 * read from and written to AccountStore. Network operations start a thread and report through
 * callbacks. The account getters read AccountStore synchronously on the caller's thread.
 */
package com.valtatix.tubar.manager.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.NewsEntry;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.model.SharePlatform;
import com.valtatix.tubar.model.Account;
import com.valtatix.tubar.manager.callback.AdInfoCallback;
import com.valtatix.tubar.manager.callback.AuthListener;
import com.valtatix.tubar.manager.callback.DataCallback;
import com.valtatix.tubar.manager.callback.DataListener;
import com.valtatix.tubar.manager.callback.FetchCallback;
import com.valtatix.tubar.manager.callback.LoadCallback;
import com.valtatix.tubar.manager.callback.LoginCallback;
import com.valtatix.tubar.manager.callback.ResultListener;
import com.valtatix.tubar.manager.callback.ScribeCallback;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.sdk.qq.AuthManager;
import com.valtatix.tubar.sdk.wechat.ShareSdkManager;
import com.valtatix.tubar.sdk.sina.SinaApi;
import com.valtatix.tubar.sdk.sina.model.SinaShareInfo;

public class ShareManager {
    Context context;
    private String token;

    public ShareManager(Context context) {
        this.context = context;
        // The token is read once, at construction; a login sets the new one and logout clears it.
        token = AccountStore.getInstance(context).getAccessToken();
    }

    static void onShareComplete(final ShareManager owner, final SharePlatform platform,
                                final String token, final String uid,
                                final SinaShareInfo shareInfo, final LoginCallback callback) {
        new ShareThread(owner, platform, token, uid, shareInfo, callback).start();
    }

    public void authorizeSinaWeibo(final Activity activity, final AuthListener callback) {
        // Binding goes through SinaApi with a ForwardingCallback that wraps the caller's listener
        // together with this manager.
        SinaApi.getInstance(context).bind(activity, new ForwardingCallback(this, callback));
    }

    public void logout() {
        final SharedPreferences prefs = context.getSharedPreferences("SP_SINA", Context.MODE_PRIVATE);
        // commit() writes the cleared Sina preferences synchronously before the SDK tokens are
        // dropped.
        prefs.edit().clear().commit();
        // The SDK singletons are reached with the application context, while AccountStore uses the
        // field context.
        SinaApi.getInstance(context.getApplicationContext()).accessToken = null;
        AuthManager.getInstance(context.getApplicationContext()).save(null);
        AccountStore store = AccountStore.getInstance(context);
        store.setPlatformToken("", SharePlatform.QQ_WEIBO);
        store.setPlatformToken("", SharePlatform.SINA_WEIBO);
        store.setProfile(null);
        store.setLoginState(false);
        store.clearAccount();
        token = "";

        // The target is read after clearAccount, so the value used is whatever the store still
        // returns after clearing. A null or empty target skips the background LogoutTask. All
        // local state has already been cleared before this point.
        String uid = store.getLogoutTarget();
        if (!TextUtils.isEmpty(uid)) {
            // The catch covers only creating and starting the thread. Failures inside LogoutTask
            // stay on that thread.
            try {
                new Thread(new LogoutTask(this, uid)).start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void fetchNews(NewsEntry first, NewsEntry last, int pageSize, DataCallback
            listener) {
        new Thread(new FetchNewsTask(this, first, last, pageSize, listener)).start();
    }

    /**
     * The Sina instance is looked up with the field context, and the activity is passed through.
     */
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // An activity result that is not meant for Sina is still passed to SinaApi, which decides
        // what to do with it.
        SinaApi.getInstance(this.context).onActivityResult(activity, requestCode, resultCode, data);
    }

    public void loginWithSina(final Activity activity, final LoginCallback callback) {
        SinaApi.getInstance(context).authorize(activity, new SinaAuthCallback(this, callback));
    }

    public void authorizeQq(final Activity activity, final AuthListener authListener) {
        new QqLoginCallbackThread(this, activity, authListener).start();
    }

    public void checkAccount(final ResultListener callback) {
        new RemoteQueryThread(this, callback).start();
    }

    public void loadShareInfo(final LoginCallback callback) {
        new ProfileFetchThread(this, callback).start();
    }

    public void loginWithQq(final Activity activity, final LoginCallback loginCallback) {
        new QqLoginThread(this, activity, loginCallback).start();
    }

    public Account getAccount() {
        return AccountStore.getInstance(context).loadAccount();
    }

    public String getUid() {
        Account account = getAccount();
        // Returns "-1" when no account is stored, so callers always get a non-null id.
        return account != null ? account.uid : "-1";
    }

    public boolean isAuthorized(SharePlatform type) {
        boolean isUnBound = false;
        // Sina and both QQ types count as authorized when their stored platform token is
        // non-empty, and QQ_SHUOSHUO uses the QQ_WEIBO token. WX depends on the share SDK
        // reporting ready. A platform with no case here leaves isUnBound false, so the method
        // returns true.
        switch (type) {
            case SINA_WEIBO:
                final String pToken = AccountStore.getInstance(context).getPlatformToken
                        (SharePlatform.SINA_WEIBO);
                isUnBound = TextUtils.isEmpty(pToken);
                break;
            case WX:
                isUnBound = !ShareSdkManager.getInstance(context).isReady();
                break;
            case QQ_WEIBO:
            case QQ_SHUOSHUO:
                isUnBound = TextUtils.isEmpty(AccountStore.getInstance(context)
                        .getPlatformToken(SharePlatform.QQ_WEIBO));
                break;
        }
        return !isUnBound;
    }

    public void refreshCache() {
        // Delegates to AccountStore.clearCache. The content tasks in this package read their
        // cached-first pages through AccountStore.getCache.
        AccountStore.getInstance(context).clearCache();
    }

    public void setToken(final String token) {
        // Updates only the in-memory copy. Nothing here writes the token to AccountStore.
        this.token = token;
    }

    public void queryRecords(String albumId, final Album firstFilter, final Album secondFilter, int pageSize, final
    ScribeCallback cb) {
        new Thread(new SubscribedAlbumTask(this, albumId, firstFilter, secondFilter, pageSize, cb)).start();
    }

    public void fetchAccountDetail(String key, final LoadCallback callback) {
        new Thread(new FetchDetailTask(this, callback, key)).start();
    }

    public void loadPage(final String userId, final String kind,
                              final ImageItem parent1, final ImageItem parent2,
                              final int pageSize, final DataListener cb) {
        new Thread(new FavoritePictureListTask(this, cb, userId, parent1, parent2, pageSize, kind)).start();
    }

    public void fetchAdInfo(final String key, final String value,
                            final String extra, final AdInfoCallback cb) {
        new Thread(new FetchInfoWithArgsTask(this, key, value, extra, cb)).start();
    }

    public void fetchAdInfo(final String key, final AdInfoCallback cb) {
        // This overload has no value or extra and is handled by a separate task class.
        new Thread(new FetchInfoTask(this, key, cb)).start();
    }

    public void fetchShareResult(SharePlatform platform, String uid, FetchCallback callback) {
        new FetchResultThread(this, uid, platform, callback).start();
    }

    public boolean isLoggedIn() {
        // Logged-in means only that AccountStore returns an account. The token is not checked.
        return getAccount() != null;
    }

    public String getToken() {
        return token;
    }
}
